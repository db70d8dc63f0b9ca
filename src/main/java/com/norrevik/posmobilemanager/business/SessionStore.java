package com.norrevik.posmobilemanager.business;

import com.norrevik.posmobilemanager.app.ApplicationIpos;
import com.norrevik.posmobilemanager.model.City;
import com.norrevik.posmobilemanager.model.MemberSession;
import com.norrevik.posmobilemanager.model.PosBase;
import com.norrevik.posmobilemanager.util.PreferenceStore;

import java.util.ArrayList;

/**
 * Session state for the app; only the customer code is written back to preferences, branches,
 * cities and device code live in memory.
 */
public class SessionStore {
    private ApplicationIpos app;
    private PreferenceStore preferences;
    private String prefsName = "GLOBAL";

    private String cusCode;
    private String token;
    private String username;

    private PosBase emptyBranch = new PosBase();
    private ArrayList<PosBase> branches = new ArrayList<PosBase>();
    private ArrayList<City> cities = new ArrayList<City>();

    private String deviceCode;
    private String phoneNumber;
    private String memberId;


    public SessionStore(ApplicationIpos app){
        this.app = app;
        preferences = new PreferenceStore(app, prefsName);
        // Missing preference keys load as empty strings, never null.
        cusCode = preferences.getString("KEY_CUS_CODE","");
        token = preferences.getString("KEY_TOKEN","");
        username = preferences.getString("KEY_USERNAME","");
    }

    public String getCusCode() {
        return cusCode;
    }

    // Returns the last branch with the given id, or an empty branch if none matches
    public PosBase findBranchById(long branchId){
        // Starts as an empty branch so callers always get a non-null result.
        PosBase selectedBranch = new PosBase();
        for (int i = 0; i < branches.size(); i++){
            // The loop does not stop at a match, so with duplicate ids the last one wins.
            if (branches.get(i).getId() == branchId){
                selectedBranch = branches.get(i);
            }
        }
        return selectedBranch;
    }

    public void setCusCode(String cusCode) {
        this.cusCode = cusCode;
        preferences.saveString("KEY_CUS_CODE", cusCode);
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getDeviceCode(){
        return deviceCode;
    }

    public PosBase getDefaultBranch() {
        if (branches.size() > 0) {
            return branches.get(0);
        }
        // A fresh empty branch is returned each time, not the shared emptyBranch field.
        return new PosBase();
    }

    public void setBranches(ArrayList<PosBase> ownerBranches) {
        branches.clear();
        // A null list leaves branches empty.
        if (ownerBranches != null) {
            branches.addAll(ownerBranches);
        }
    }

    public void setCities(ArrayList<City> cities) {
        // Unlike setBranches, a null list keeps the previous cities.
        if (cities != null) {
            this.cities.clear();
            this.cities.addAll(cities);
        }
    }

    /**
     * Returns the live list; changes by the caller change the store.
     */
    public ArrayList<PosBase> getBranches() {
        return branches;
    }

    public ArrayList<City> getCities() {
        return cities;
    }

    /**
     * The signed-in manager, from the saved session.
     */
    public String getUsername() {
        return MemberSession.load(app).getUsername();
    }

    /**
     * The token of the saved session.
     */
    public String getToken() {
        return MemberSession.load(app).getToken();
    }

    /**
     * The phone number given at pre-registration; registration sends it as the email.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The public code the server returned at pre-registration; registration sends it back.
     */
    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberId() {
        return memberId;
    }

    /**
     * The chain (POS parent) of the saved session.
     */
    public String getCompanyId() {
        return MemberSession.load(app).getPosParent();
    }
}
