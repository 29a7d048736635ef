/* Stand-in for Geocoder's backend, which Robolectric does not give: a Robolectric shadow of Geocoder that
 * answers getFromLocationName from the pincodes of stubs/data/pincodes.tsv; an unknown pincode gives an
 * empty list. It is registered for every run in src/test/resources/robolectric.properties. */
package stubs;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@Implements(Geocoder.class)
public class PincodeGeocoder {

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        List<Address> found = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/data/pincodes.tsv"), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (found.size() < maxResults && fields[0].equals(locationName.trim())) {
                Address address = new Address(Locale.getDefault());
                address.setPostalCode(fields[0]);
                address.setLatitude(Double.parseDouble(fields[1]));
                address.setLongitude(Double.parseDouble(fields[2]));
                found.add(address);
            }
        }
        return found;
    }
}
