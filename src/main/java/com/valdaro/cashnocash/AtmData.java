/*
 * Plain holder for one ATM or bank branch entry from the result service: MainActivity fills the
 * constructor from one JSON object, and ResultActivity and later screens read it back through the
 * getters.
 */
package com.valdaro.cashnocash;

public class AtmData {

    /**
     * The fields have package access and are never reassigned after construction, so the getters
     * return exactly what MainActivity parsed.
     */
    String GooglePlaceId,
            Type,
            WorkingStatus,
            LocationId,
            Address,
            Name;
    /**
     * Boxed Doubles; the JSON parser always passes real numbers, so they are not null when built
     * there.
     */
    Double Longitude,
            Latitude;

    public AtmData(String googlePlaceId, String type, String workingStatus, String locationId, String address, String name, Double longitude, Double latitude) {
        GooglePlaceId = googlePlaceId;
        Type = type;
        WorkingStatus = workingStatus;
        LocationId = locationId;
        Address = address;
        Name = name;
        Longitude = longitude;
        Latitude = latitude;
    }

    public String getGooglePlaceId() {
        return GooglePlaceId;
    }

    public String getType() {
        return Type;
    }

    public String getWorkingStatus() {
        return WorkingStatus;
    }

    public String getLocationId() {
        return LocationId;
    }

    public String getAddress() {
        return Address;
    }

    public String getName() {
        return Name;
    }

    public Double getLongitude() {
        return Longitude;
    }

    public Double getLatitude() {
        return Latitude;
    }
}
