package com.valdaro.cashnocash;

public class AtmData {

    String GooglePlaceId,
            Type,
            WorkingStatus,
            LocationId,
            Address,
            Name;
    Double Longitudel,
            Latitude;

    public AtmData(String googlePlaceId, String type, String workingStatus, String locationId, String address, String name, Double longitudel, Double latitude) {
        GooglePlaceId = googlePlaceId;
        Type = type;
        WorkingStatus = workingStatus;
        LocationId = locationId;
        Address = address;
        Name = name;
        Longitudel = longitudel;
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

    public Double getLongitudel() {
        return Longitudel;
    }

    public Double getLatitude() {
        return Latitude;
    }
}
