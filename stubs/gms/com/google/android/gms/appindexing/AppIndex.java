/* Stand-in for Google's app indexing API (not served): API plugs into the real GoogleApiClient of
 * play-services-basement with a connection that needs no service; AppIndexApi's start and end log the action. */
package com.google.android.gms.appindexing;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zzf;
import com.google.android.gms.common.internal.zzp;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.Set;

public final class AppIndex {

    static final String TAG = "AppIndex";

    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("AppIndex.API",
            new Api.zza<Connection, Api.ApiOptions.NoOptions>() {
                @Override
                public Connection zza(Context context, Looper looper, zzf settings, Api.ApiOptions.NoOptions options,
                                      GoogleApiClient.ConnectionCallbacks callbacks,
                                      GoogleApiClient.OnConnectionFailedListener listener) {
                    return new Connection();
                }
            }, new Api.zzc<Connection>());

    public static final AppIndexApi AppIndexApi = new AppIndexApi();

    public static final class AppIndexApi {

        /**
         * Only logs the action. The real app indexing API's start records the view with Google and
         * returns a pending result, and end does the same for the end of the view; neither happens
         * here.
         */
        public void start(GoogleApiClient client, Action action) {
            Log.i(TAG, "start " + action);
        }

        public void end(GoogleApiClient client, Action action) {
            Log.i(TAG, "end " + action);
        }
    }

    static final class Connection implements Api.zzb {

        private boolean connected;

        @Override
        public void zza(GoogleApiClient.zza progress) {
            connected = true;
            progress.zza(ConnectionResult.zzafB);
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public void zza(zzp accountAccessor, Set<Scope> scopes) {
        }

        @Override
        public boolean zzmE() {
            return false;
        }

        @Override
        public boolean zznb() {
            return false;
        }

        @Override
        public Intent zznc() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder zzoT() {
            return null;
        }
    }
}
