/*
 * Wraps FirebaseUI sign-in for one Activity. startSignIn launches the sign-in screen with request
 * code RC_LOGIN, and the Activity must forward its onActivityResult here for the result to be
 * handled. On success the helper shows a snackbar, copies the user's ID, name, mail and avatar
 * into AppRemoteConfig, and logs an Answers login event. It then notifies the optional
 * LoginListener once SessionHelper has finished updating the user. Snackbars go to customView if
 * one is set, otherwise to the window's decor view.
 */
package app.ui.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.LoginEvent;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.ixrito.app.R;

import app.config.AppSettings;
import app.remoteconfig.AppRemoteConfig;

import java.util.ArrayList;
import java.util.List;

public class AuthHelper {

	public final Activity activity;
	public LoginListener listener;
	public View customView;

	public final View getViewOrDecor() { return customView == null ? activity.getWindow().getDecorView() : customView; }
	public final LoginListener getListener() { return listener; }

	public AuthHelper(Activity activity) {this.activity = activity;}

	public static AuthHelper create(Activity activity) { return new AuthHelper(activity); }
	public static boolean isSignedIn() { return getCurrentUser() != null; }
	public static FirebaseUser getCurrentUser() { return FirebaseAuth.getInstance().getCurrentUser(); }

	/**
	 * Returns true only when the login request succeeded and a current user exists. Every other
	 * path, including unrelated request codes, returns false so the caller can keep handling them.
	 */
	public boolean onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

		switch (requestCode) {
			case AuthResult.RC_LOGIN:

				if (resultCode == Activity.RESULT_OK) {
					final FirebaseUser user = getCurrentUser();
					if (user != null) {
						Uri photoUrl = user.getPhotoUrl();

						Snackbar.make(getViewOrDecor(), String.format(activity.getString(R.string.signed_in_fmt), user.getDisplayName()), Snackbar.LENGTH_SHORT).show();

						FirebaseAnalytics.getInstance(activity).setUserProperty("login", "true");
						AppRemoteConfig.setFirebaseUserId(user.getUid());
						AppRemoteConfig.setFirebaseUsername(user.getDisplayName());
						AppRemoteConfig.setFirebaseMail(user.getEmail());

						// The stored avatar is filled only when it is empty, so a previously saved
						// avatar wins over the provider photo.
						if (AppRemoteConfig.firebaseUserAvatar.get() == null) {
							if (photoUrl != null)
								AppRemoteConfig.setFirebaseUserAvatar(photoUrl.toString());
							else
								AppRemoteConfig.setFirebaseUserAvatar(null);
						}

						String fbAvatar = SessionHelper.getFacebookAvatarUrl(user);
						// The URL from SessionHelper.getFacebookAvatarUrl is also pushed onto the
						// Firebase profile, and it is stored only if the steps above left the
						// avatar empty.
						if (fbAvatar != null) {

							UserProfileChangeRequest.Builder updateProfile = new UserProfileChangeRequest.Builder();
							updateProfile.setPhotoUri(Uri.parse(fbAvatar));
							FirebaseAuth.getInstance().getCurrentUser().updateProfile(updateProfile.build());

							if (AppRemoteConfig.firebaseUserAvatar.get() == null)
								AppRemoteConfig.setFirebaseUserAvatar(fbAvatar);
						}

						// The listener fires inside this callback after the session update, so it
						// is told later than this method returns true. It always reports true,
						// because resultCode is RESULT_OK here, and the callback's result is
						// ignored.
						SessionHelper.updateUserWithCallback(activity.getApplicationContext(), (result) -> {
							if (getListener() != null)
								getListener().onLoginResult(resultCode == Activity.RESULT_OK);
						});

						Answers.getInstance().logLogin(new LoginEvent()
								.putMethod(user.getProviderId())
								.putCustomAttribute("Name", user.getDisplayName())
								.putCustomAttribute("Mail", user.getEmail())
								.putSuccess(true));
						return true;
					}

					// RESULT_OK without a current user counts as a failed login.
					if (getListener() != null)
						getListener().onLoginResult(false);

					Snackbar.make(getViewOrDecor(), R.string.login_failed, Snackbar.LENGTH_SHORT).show();
					Answers.getInstance().logLogin(new LoginEvent()
							.putMethod("failed")
							.putSuccess(false));

				} else {
					// Any result code other than RESULT_OK, such as the user backing out, is
					// logged as an aborted login.
					if (getListener() != null)
						getListener().onLoginResult(false);

					Answers.getInstance().logLogin(new LoginEvent()
							.putMethod("aborted")
							.putSuccess(false));
				}
				break;
		}

		return false;
	}

	public AuthHelper setListener(LoginListener listener) { this.listener = listener; return AuthHelper.this; }
	public AuthHelper setCustomView(View view) { this.customView = view; return AuthHelper.this; }

	public void startSignIn() {
		List<AuthUI.IdpConfig> providers = new ArrayList<>();
		providers.add(new AuthUI.IdpConfig.GoogleBuilder().build());
		// Google sign-in is always offered; email sign-in is offered only when history is enabled
		// in AppSettings.
		if (AppSettings.getInstance().isHistoryEnabled()) {
			providers.add(new AuthUI.IdpConfig.EmailBuilder().build()); }

		activity.startActivityForResult(AuthUI.getInstance()
				.createSignInIntentBuilder()
				.setTheme(R.style.AppTheme)
				.setLogo(R.mipmap.ic_launcher_round)
				.setAvailableProviders(providers)
				.setIsSmartLockEnabled(true)
				.setTosUrl(AppRemoteConfig.getTermsUrl())
				.build(), AuthResult.RC_LOGIN);
	}

	public void signOut() {
		// The cast requires the activity to be a FragmentActivity, otherwise a ClassCastException
		// is thrown.
		AuthUI.getInstance().signOut((FragmentActivity) activity)
				.addOnCompleteListener(new OnCompleteListener<Void>() {
					@Override public void onComplete(@NonNull Task<Void> task) {
						Snackbar.make(getViewOrDecor(), R.string.signed_out, Snackbar.LENGTH_SHORT).show();
					}
				});
	}

	public interface LoginListener {
		void onLoginResult(boolean isLoggedIn);
	}

	public static class AuthResult {
		/**
		 * This request code is shared by startSignIn and onActivityResult, so it must not collide
		 * with other request codes the activity uses.
		 */
		public static final int RC_LOGIN    = 7771;
	}

}
