/* Stand-in for Geocoder's backend, which Robolectric does not give: a Robolectric shadow of Geocoder that
 * answers getFromLocationName from the pincodes of stubs/data/pincodes.tsv; an unknown pincode gives an
 * empty list, and no network an IOException. It is registered in src/test/resources/robolectric.properties. */
package stubs;

import android.location.Address;
import android.location.Geocoder;
import android.net.ConnectivityManager;

import org.robolectric.RuntimeEnvironment;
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
        if (RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class).getActiveNetworkInfo() == null) {
            throw new IOException("Service not Available");
        }
        List<Address> found = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get("stubs/data/pincodes.tsv"), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (found.size() < maxResults && fields[0].equals(locationName.trim())) {
                Address address = new Address(Locale.getDefault());
                address.setLatitude(Double.parseDouble(fields[1]));
                address.setLongitude(Double.parseDouble(fields[2]));
                found.add(address);
            }
        }
        return found;
    }
}
