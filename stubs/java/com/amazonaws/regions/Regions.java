// Stand-in for the AWS Cognito user-pool SDK (sign-in service, not reachable here): keeps accounts on the device.
package com.amazonaws.regions;

/** A region, known only by its name (e.g. "eu-central-1"); nothing here talks to it. */
public final class Regions {

    private final String name;

    private Regions(String name) {
        this.name = name;
    }

    /** Returns the region with the given name; throws IllegalArgumentException for a null or empty name. */
    public static Regions fromName(String regionName) {
        if (regionName == null || regionName.trim().isEmpty()) {
            throw new IllegalArgumentException("Cannot create region from empty name");
        }
        return new Regions(regionName.trim());
    }

    @Override
    public String toString() {
        return name;
    }
}
