package com.evlario.android.dommuss.notifications;

import com.google.firebase.FirebaseApp;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallationsApi;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

import java.util.concurrent.Executor;

/**
 * Firebase's instance id as it is once the library has fetched a new token: there is no Firebase
 * backend here. Named in robolectric.properties, so every test shares one sandbox.
 */
@Implements(FirebaseInstanceId.class)
public class RefreshedInstanceId {
    static String token;

    private static final String METADATA = "com.google.firebase.iid.Metadata";

    @Implementation
    protected void __constructor__(FirebaseApp app, @ClassName(METADATA) Object metadata, Executor tasks, Executor files,
            Provider<?> userAgent, Provider<?> heartBeat, FirebaseInstallationsApi installations) {
    }

    @Implementation
    protected static FirebaseInstanceId getInstance() throws ClassNotFoundException {
        return Shadow.newInstance(FirebaseInstanceId.class, new Class<?>[]{FirebaseApp.class, Class.forName(METADATA),
                Executor.class, Executor.class, Provider.class, Provider.class, FirebaseInstallationsApi.class},
                new Object[7]);
    }

    @Implementation
    protected String getToken() {
        return token;
    }
}
