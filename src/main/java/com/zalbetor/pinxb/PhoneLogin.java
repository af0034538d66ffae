package com.zalbetor.pinxb;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * Login by phone number and SMS code, opened by CarrieLogin when one-tap is unavailable. JS sends
 * the code and answers through CarrieLogin's popToas and dismissGif; while open, this screen is
 * MainApplication.getActivity().
 */
public class PhoneLogin extends AppCompatActivity {
    private EditText phone;
    private EditText code;
    private Button getCode;
    private View loading;
    private CountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        ((MainApplication) getApplication()).setActivity(this);
        phone = findViewById(R.id.phone);
        code = findViewById(R.id.code);
        getCode = findViewById(R.id.get_code);
        loading = findViewById(R.id.loading);
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" asks JS to send an SMS code to "value".
                sendEvent(request("2"));
            }
        });
        findViewById(R.id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "3" asks JS to log in with the number and the code.
                WritableMap params = request("3");
                params.putString("code", code.getText().toString());
                sendEvent(params);
            }
        });
    }

    /** Counts 60 seconds down on the get-code button, which stays disabled until the end. */
    public void startUpdateVerifyTimer() {
        getCode.setEnabled(false);
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                getCode.setEnabled(true);
                getCode.setText(R.string.get_code);
            }
        }.start();
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /** Shows the loading view and starts an event of this type for the typed number. */
    private WritableMap request(String type) {
        loading.setVisibility(View.VISIBLE);
        WritableMap params = Arguments.createMap();
        params.putString("type", type);
        params.putString("value", phone.getText().toString());
        return params;
    }

    private void sendEvent(WritableMap params) {
        ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager().getCurrentReactContext()
                .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("otherNotification", params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        MainApplication application = (MainApplication) getApplication();
        if (application.getActivity() == this) {
            application.setActivity(null);
        }
    }
}
