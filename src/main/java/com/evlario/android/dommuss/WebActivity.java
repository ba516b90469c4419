/*
 * Shows the page named by the "url" intent extra in an embedded WebView, with a back button that
 * closes the activity.
 */
package com.evlario.android.dommuss;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.evlario.android.dommuss.databinding.ActivityWebBinding;

public class WebActivity extends AppCompatActivity {
	private ActivityWebBinding binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		binding = ActivityWebBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());

		// A plain WebViewClient makes followed links load inside this WebView instead of opening
		// another browser app.
		binding.webview.setWebViewClient(new WebViewClient());

		String url = getIntent().getStringExtra("url");

		Log.d("WebActivity,", "url: " + url);

		binding.webview.loadUrl(url);

		binding.backButton.setOnClickListener(view -> back());
	}

	//
	// Buttons
	//

	public void back() {
		finish();
	}
}
