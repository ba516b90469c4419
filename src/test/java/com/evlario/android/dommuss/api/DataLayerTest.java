package com.evlario.android.dommuss.api;

import static com.evlario.android.dommuss.AppTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evlario.android.dommuss.AppTestSupport;
import com.evlario.android.dommuss.api.callback.APICallback;
import com.evlario.android.dommuss.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

    private Context context;

    /** Records how an API call ended. */
    static class Result implements APICallback {
        Boolean ok;
        String error;

        @Override
        public void onSuccess() {
            ok = true;
        }

        @Override
        public void onError(String message) {
            ok = false;
            error = message;
        }
    }

    @Before
    public void setUp() {
        AppTestSupport.server();
        context = RuntimeEnvironment.getApplication();
    }

    private Result call(java.util.function.Consumer<Result> request) {
        Result result = new Result();
        request.accept(result);
        await(() -> result.ok != null);
        return result;
    }

    @Test
    public void createAccountThenLoginStoresUserAndToken() {
        Result created = call(r -> UserAPI.createAccount(context, "ana@example.org", "Secret123", "Ana", "Ruiz", "#ff0000", r));
        assertTrue(created.error, created.ok);
        String firstToken = API.getAuthToken(context);
        assertNotEquals("", firstToken);
        assertEquals("Ana", User.currentUser().realmGet$firstname());

        Result login = call(r -> UserAPI.login(context, "ana@example.org", "Secret123", r));
        assertTrue(login.ok);
        assertNotEquals(firstToken, API.getAuthToken(context));

        Result wrong = call(r -> UserAPI.login(context, "ana@example.org", "nope", r));
        assertFalse(wrong.ok);
    }
}
