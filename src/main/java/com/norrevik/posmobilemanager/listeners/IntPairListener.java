package com.norrevik.posmobilemanager.listeners;

public interface IntPairListener {

    /**
     * Called with the position of the tapped menu row and the color of its item.
     */
    public void onValuesChanged(final int position, final int color);
}
