/*
 * Holds no state and does nothing; its only member is an empty constructor.
 */
package com.meltaro.chukchukrail.adapters;

public class BulletinDetailsAdapter {

    public BulletinDetailsAdapter() {
    }

}
