/*
 * Subclass of Member that adds no fields or methods, so it parses and behaves exactly like Member.
 */
package com.norrevik.posmobilemanager.model;

public class ExtendedMember extends Member {
}
