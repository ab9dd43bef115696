package signin;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import app.resource.StringDecoder;

import java.lang.ref.WeakReference;

import app.ui.control.StateListener;

import app.prefs2.CrashReporter;
import app.prefs2.PrefsHelper;
import app.prefs2.DiagnosticLogger;
import app.prefs2.TextImageUtils;

import steptracker.healthandfitness.walkingtracker.pedometer.MainActivity;

import app.util3.ErrorReporter;
import app.ui.DebugLog;
import com.google.firebase.FirebaseApp;
import broadcast.BroadcastHelper;
import errors.CodedException;
import app.device.NetworkUtils;

public class SignInManager extends android.os.Handler implements SignInProvider {

	private static final String LOG_TAG = StringDecoder.decode(
			"", "");
	public static final String WEB_CLIENT_ID = StringDecoder
			.decode("",
					"");
	private static SignInManager instance = null;
	private GoogleSignInClient signInClient;
	private GoogleSignInClient secondaryClient;
	private ProgressDialog progressDialog;
	private final int REQUEST_CODE_RESOLVE = 208;
	private final int RC_SIGN_IN = 209;
	private final int MSG_SIGN_IN_RESULT = 100;
	private final int MSG_RETRY_SIGN_IN = 101;
	private final int ARG_LAUNCH_INTENT = 4;
	private final int ARG_RESET = 5;
	private final int ARG_ERROR = 7;
	private final int ARG_SUCCESS = 8;
	private static final Object LOCK = new byte[0];
	private String accountEmail = "";
	private Boolean retryOnFailure = null;
	private boolean connected = false;
	private boolean silentAttempted = false;
	private boolean pending = false;
	private final WeakReference<Activity> activityRef;
	private SignInCallback callback = null;
	private FirebaseAuth firebaseAuth;

	private SignInManager(Activity activity) {

		connected = false;
		silentAttempted = false;
		pending = false;
		callback = null;
		activityRef = new WeakReference<>(activity);
		accountEmail = PrefsHelper.getAccountEmail(activity);
		initSecurityProvider(activity);
		firebaseAuth = FirebaseAuth.getInstance();
	}

	public static GoogleSignInClient buildSignInClient(Activity activity,
			String account) {
		GoogleSignInOptions.Builder builder = new GoogleSignInOptions.Builder(
				GoogleSignInOptions.DEFAULT_SIGN_IN).requestIdToken(WEB_CLIENT_ID).requestEmail();
		if (!TextUtils.isEmpty(account)) {
			builder.setAccountName(account);
		}
		return GoogleSignIn.getClient(activity, builder.build());
	}

	public static void checkCurrentUser(
			final Context context,
			final Handler handler,
			final int messageWhat) {
		StringDecoder.decode("", "");
		initSecurityProvider(context);
		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		if (user != null) {
			com.google.firebase.storage.StorageReference storage = com.google.firebase.storage.FirebaseStorage.getInstance().getReference();
			String savedEmail = PrefsHelper.getAccountEmail(context);
			String userEmail = user.getEmail();
			if (savedEmail != null && savedEmail.equals(userEmail)) {
				DebugLog.log(StringDecoder.decode("", ""),
						StringDecoder
								.decode("HGkoZVJhGWVVcx5hFnRWZB1sVHQBICxhIWEZZhVyIA==",
										"U9zhatA4") + savedEmail);
				String uid = user.getUid();
				storage
						.child(StringDecoder.decode("", "") + uid
								+ StringDecoder.decode("",
										""))
						.delete().addOnCompleteListener(new OnCompleteListener<Void>() {

					@Override
					public void onComplete(Task<Void> task) {
						DebugLog
								.log(
										StringDecoder.decode("",
												""),
										StringDecoder
												.decode("HGkoZVJhGWVVcg9tC3YTIBxhRWFEcz1jUWUGcyA=",
														"2uREaqni")
												+ task.isSuccessful());
						if (handler != null) {
							handler.obtainMessage(messageWhat,
									Boolean.valueOf(task.isSuccessful())).sendToTarget();
						}
					}
				});
			} else {
				DebugLog.log(StringDecoder.decode("", ""),
						StringDecoder.decode("",
								"")
								+ userEmail
								+ StringDecoder.decode("", "")
								+ savedEmail);
			}
		} else {
			DebugLog.log(StringDecoder.decode("", ""),
					StringDecoder.decode("",
							""));
		}
	}

	public static void onSignInOutcome(
			Activity activity,
			boolean retry,
			StateListener listener,
			Task task) {
		processSignInOutcome(activity, retry, listener, task);
	}

	public static void onSignOutComplete(Task task) {
		logSignOutComplete(task);
	}

	public static void onSilentSignInComplete(
			Activity activity,
			StateListener listener,
			String account,
			int[] retryCounter,
			Task task) {
		processSilentSignInResult(activity, listener, account, retryCounter,
				task);
	}

	private void showProgressDialog(Activity activity) {

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(activity.getString(2131886324));
		}
	}

	public static void clearInstance() {
		synchronized (LOCK) {
			if (instance != null) {
				instance.removeCallbacksAndMessages(null);
			}
			instance = null;
		}
	}

	private void firebaseAuthWithGoogle(GoogleSignInAccount account) {
		if (PrefsHelper.isSupportedDevice()) {
			Log.e(LOG_TAG,
					StringDecoder.decode(
							"",
							"")
							+ account.getId());
		}

		final Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		ErrorReporter.logEventFull(activity, StringDecoder
				.decode("KXk0Yw==", "smrEsaGf"),
				StringDecoder.decode("", ""), StringDecoder
						.decode("HGkoZVJhGWWTjuLm-YORlMvonrc=", "e0eZbOXw"), null);
		com.google.firebase.auth.AuthCredential credential = GoogleAuthProvider.getCredential(
				account.getIdToken(), null);
		firebaseAuth.signInWithCredential(credential).addOnCompleteListener(activity,
				new OnCompleteListener<AuthResult>() {

					@Override
					public void onComplete(Task<AuthResult> task) {
						Message message = Message.obtain();
						message.what = 100;
						boolean success = task.isSuccessful();
						if (PrefsHelper.isSupportedDevice()) {
							Log.e(StringDecoder.decode("",
											""),
									StringDecoder
											.decode("U2k7ZQdhNmUGdUdoI2kRaHRvHmcLZUtjB20_bBZ0HSBGdSpjAHM2IA==",
													"QjCChOsx") + success);
						}
						if (success) {
							message.arg1 = 8;
							if (retryOnFailure != null && retryOnFailure) {
								SignInManager.this.sendEmptyMessage(101);
							}
							DiagnosticLogger
									.getInstance().logMessage(activity,
											StringDecoder
													.decode("U2k7ZQdhNmUGdUdoI2kRaHRvHmcLZUtzM2M=",
															"YzZFFR4o"));
						} else {
							message.arg1 = 7;
							CrashReporter.getInstance()
									.recordException((Context) activityRef
											.get(), task.getException());
							Throwable throwable = task.getException();
							String errorMessage = throwable != null ? throwable
									.getMessage() : "";
							DiagnosticLogger
									.getInstance()
									.logMessage(
											activity,
											StringDecoder
													.decode("DWlLZRBhBWUkdRJoGGkwaCRvPWc-ZUplKHA6",
															"YDk9rvnj")
													+ errorMessage);
						}
						if (activityRef.get() != null) {
							ErrorReporter
									.logEventFull(
											(Context) activityRef.get(),
											StringDecoder
													.decode("ZnknYw==", "M4LnpuBI"),
											StringDecoder.decode("",
													""),
											StringDecoder
													.decode("U2k7ZQdhNmWhjrvm6YM=",
															"Kxf3wgNj")
													+ (success ? StringDecoder
															.decode("nIjK5bqf",
																	"JnROadIz")
															: StringDecoder
																	.decode("0KT46NGl",
																			"2EEYX12D")),
											null);
						}
						SignInManager.this.sendMessage(message);
					}
				});
	}

	private void notifyCallback(boolean success, String errorMessage) {
		SignInCallback cb = callback;
		if (cb != null) {
			cb.onResult(success, errorMessage);
			callback = null;
		}
		signInClient = null;
		secondaryClient = null;
	}

	public void notifyMainActivity(boolean sendIntent) {
		Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		if ((activity instanceof MainActivity)) {
			((MainActivity) activity).signInInProgress = false;
			if (sendIntent) {
				BroadcastHelper
						.getInstance(activity)
						.sendBroadcast(new Intent(
								StringDecoder
										.decode("CXQ_cERyC2MeZRguDGUXbAxoUG4AZiF0OmU7c3p3BWwRaTRnRHILYx5lGC4UZRJvFWVFZRYuCUMASQdOC0wrQztMBUJiTytENkE5VDtVJkQ5VHRfN0UcVB1OD18YSTdU",
										"THTd62aG")));
			}
		}
	}

	public void signInSilently(boolean retry) {

		final Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}

		FirebaseAuth auth = FirebaseAuth.getInstance();

		FirebaseUser user = auth.getCurrentUser();
		boolean signOut = false;
		if (!accountEmail.equals("")) {
			if (user != null) {
				String userAccount = user.getEmail();
				if (PrefsHelper.isSupportedDevice()) {
					Log.e(LOG_TAG, StringDecoder.decode(
							"", "")
							+ userAccount +
							StringDecoder.decode("", "")
							+ accountEmail);
				}
				// A different Firebase user is signed in, so sign it out first
				if (!accountEmail.equals(userAccount)) {
					auth.signOut();
					signOut = true;
				}
			}
			if (PrefsHelper.isSupportedDevice()) {
				Log.e(LOG_TAG, StringDecoder
						.decode("UmU9RgxyIGImc1ZBAXQNIFRlBSAGYwhvB24cIC9hGmUg", "ViuQrhAw")
						+ accountEmail);
			}
		}

		if (accountEmail.equals("") || signOut) {

			if (!silentAttempted) {
				silentAttempted = true;
				try {
					if (PrefsHelper.isSupportedDevice()) {
						Log.e(LOG_TAG,
								StringDecoder
										.decode("FmUlRh9yNGIEcwNBOnQsIBNpMWtyYQljP3U5dA==",
												"yYqQvQx3"));
					}
					Message message = Message.obtain();
					message.what = 100;
					message.arg1 = 4;
					if (user != null) {
						auth.signOut();
					}
					message.obj = getSignInClient(activity, accountEmail).getSignInIntent();
					sendMessage(message);
				} catch (Exception exception) {
					exception.printStackTrace();
				}
			}
			ErrorReporter
					.logEventFull(
							activity,
							StringDecoder.decode("",
									""),
							StringDecoder
									.decode("ZnQmcgRnZQ==",
											"etXcOjxC"),
							StringDecoder
									.decode("U2k7ZQdhNmWhjrvm6YMpb1BhbA==",
											"2pepJMVm"), null);
			DiagnosticLogger.getInstance().logMessage(
					activity,
					StringDecoder
							.decode("HWUuRllyD2IUcw9BEXQeIAplQCwXcAZhWGU9",
									"59EKAHGu")
							+ TextImageUtils.encodeBase64(accountEmail));
			return;
		}


		try {
			Task<GoogleSignInAccount> silentTask = getSignInClient(activity,
					accountEmail).silentSignIn();
			boolean success = silentTask.isSuccessful();
			if (PrefsHelper.isSupportedDevice()) {
				Log.e(LOG_TAG, StringDecoder
						.decode("HWUuRllyD2IUcw9BEXQeIAtpXWUKdBtpUm4FbmtzGGMZZSlzIA==",
								"5LKmAw7z")
						+ success);
			}
			ErrorReporter.logEventFull(activity,
					StringDecoder.decode("", ""), StringDecoder
							.decode("YHQqcjVnZQ==", "DY3ET2V7"), StringDecoder
							.decode("HW81Z1xljZnO5deV", "CsZw1pZa"), null);
			retryOnFailure = retry;
			if (success) {
				firebaseAuthWithGoogle(silentTask.getResult());
			} else {
				showProgressDialog(activity);
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
				silentTask.addOnCompleteListener(new OnCompleteListener<GoogleSignInAccount>() {

					@Override
					public void onComplete(Task<GoogleSignInAccount> task) {
						SignInManager.this.handleSignInTask(task);
					}
				});
			}
		} catch (Exception exception) {
			Message message = Message.obtain();
			message.what = 100;
			message.arg1 = 7;
			message.obj = StringDecoder.decode("", "");
			sendMessage(message);
			CrashReporter.getInstance().recordException(activity, exception);
			ErrorReporter.logEventFull(activity, StringDecoder.decode("",
							""),
					StringDecoder.decode("", ""), StringDecoder
							.decode("U2k7ZQdhNmWhjrvm6YOMlKro3q8=",
									"8mLLsgAt"), null);
		}
	}

	private static void logSignOutComplete(Task task) {
		DiagnosticLogger.getInstance().logDebug(
				StringDecoder.decode("", ""),
				StringDecoder.decode("",
						""));
	}

	private static void processSilentSignInResult(
			Activity activity,
			StateListener listener,
			String account,
			int[] retryCounter,
			Task task) {
		DiagnosticLogger
				.getInstance().logMessage(activity,
						StringDecoder
								.decode("R2UkbxNlEHMicnJjF28QbkcgFWULZR9lPQ==",
										"QbDdYze8")
								+ task.isSuccessful());
		if (task.isSuccessful()) {
			DiagnosticLogger
					.getInstance()
					.logDebug(
							StringDecoder.decode("", ""),
							StringDecoder
									.decode("0Ijp6fykI2k1ZVFhB2VF6IemlI_QII2I_eXdnw==",
											"fiZsmWmE"));
			signOutAndRevoke(activity, listener);
			return;
		}

		Exception err = task.getException();
		if (((err instanceof FirebaseAuthInvalidUserException))
				&& (!android.text.TextUtils.isEmpty(account))) {
			DiagnosticLogger
					.getInstance()
					.logDebug(
							StringDecoder.decode("", ""),
							StringDecoder
									.decode("n4j66amkDGkHZQhhF2VW6Mym1I_TIK2k--jBpaKc0-jcgbOHveb8sJ2uzujLgQ==",
											"JuKSQqPq") + err);
			DiagnosticLogger
					.getInstance()
					.logMessage(
							activity,
							StringDecoder
									.decode("CGU3b0ZlP3MQcitjB28DbgwgQ2UldTxo",
											"bCDN3jSl"));
			trySilentSignIn(activity, listener, account, retryCounter);
		} else {
			DiagnosticLogger
					.getInstance()
					.logDebug(
							StringDecoder.decode("", ""),
							StringDecoder
									.decode("i4jp6c6kI2kXZQRhPGVk6Nemt4_lII-k4ejjpSA=",
											"7jnIWEZ9") + err);
			if (listener != null) {
				listener.applyState(activity, true);
			}
		}

	}

	private static void processSignInOutcome(
			Activity activity,
			boolean retry,
			StateListener listener,
			Task task) {
		DiagnosticLogger
				.getInstance().logMessage(activity,
						StringDecoder
								.decode("R2UkbxNlEHMicndhAGFFZFZsFHQCPQ==", "Jpcg3usP")
								+ task.isSuccessful());
		if (task.isSuccessful()) {
			DiagnosticLogger
					.getInstance()
					.logDebug(
							StringDecoder.decode("", ""),
							StringDecoder
									.decode("0Ijp6fykI2k1ZVFhB2VF5qawl43J5uOQloqnIA==",
											"PpcFs8ls"));
			if (retry) {
				retrySignIn(activity, listener, new int[] { 0 });
			} else if (listener != null) {
				listener.updateState(activity, false);
			}
			return;
		}

		DiagnosticLogger.getInstance().logDebug(
				StringDecoder.decode("", ""),
				StringDecoder.decode("",
						"") + task.getException());

		boolean connectionError = false;
		Exception exception = task.getException();
		if (((exception instanceof CodedException))) {
			CodedException e = (CodedException) exception;
			connectionError = e.getErrorCode() == -13010 || e.getErrorCode() == -13011 || e.getErrorCode() == -13012;
		}
		if (listener != null) {
			if (connectionError) {
				DiagnosticLogger
						.getInstance()
						.logMessage(
								activity,
								StringDecoder
										.decode("R2UkbxNlEHMicndhAGFFblwgBHMCcktkG3Rh",
												"ewGjzCGx"));
				if (retry) {
					retrySignIn(activity, listener, new int[] { 0 });
				} else {
					listener.updateState(activity, false);
				}
			} else {
				listener.applyState(activity, retry);
			}
		}

	}

	private static void trySilentSignIn(Activity activity,
			StateListener listener, String account, int[] retryCounter) {
		DiagnosticLogger.getInstance().logDebug(
				StringDecoder.decode("", ""),
				StringDecoder.decode("", ""));
		buildSignInClient(activity, account).silentSignIn().addOnCompleteListener(activity,
				new SilentSignInListener(activity, listener, retryCounter));
	}

	@Override
	public void handleMessage(Message msg) {

		Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}

		Intent intent;
		switch (msg.what) {

		default:
			break;

		case MSG_SIGN_IN_RESULT:
			if ((progressDialog != null) && (progressDialog.isShowing())) {
				retryOnFailure = null;
				try {
					progressDialog.dismiss();
				} catch (IllegalArgumentException exception) {
					CrashReporter.getInstance().recordException(activity,
							exception);
				}
			}
			switch (msg.arg1) {

			default:
				break;

			case ARG_ERROR:
				accountEmail = "";
				notifyMainActivity(false);
				intent = new Intent(
						StringDecoder
								.decode("CXQ_cERyC2MeZRguDGUXbAxoUG4AZiF0NmUEc3p3MmwRaTRnRHILYx5lGC4UZRJvFWVFZRYuCUMMSThOC0wcQztMBUJiTytENkE5VDtTPk8vX3RSNk9S",
										"XwTSWayT"));
				intent.putExtra(StringDecoder.decode("", ""), 12);
				intent.putExtra(StringDecoder.decode("", ""),
						getInstance(null) == null);
				BroadcastHelper.getInstance(activity).sendBroadcast(intent);
				notifyCallback(false, StringDecoder.decode("", ""));
				break;

			case ARG_LAUNCH_INTENT:
				try {
					activity.startActivityForResult((Intent) msg.obj, 209);
					activity.overridePendingTransition(0, 0);
				} catch (ActivityNotFoundException exception) {
					notifyMainActivity(false);
					intent = new Intent(
							StringDecoder
									.decode("CXQ_cERyC2MeZRguDGUXbAxoUG4AZiF0L2Uec1x3DGwRaTRnRHILYx5lGC4UZRJvFWVFZRYuCUMVSSJOLUwiQztMBUJiTytENkE5VDtTPk8vX3RSNk9S",
											"AmrmqjwS"));
					intent.putExtra(StringDecoder.decode("", ""),
							13);
					intent.putExtra(StringDecoder.decode("", ""),
							getInstance(null) == null);

					BroadcastHelper
							.getInstance(activity)
							.sendBroadcast(intent);
					notifyCallback(false, StringDecoder
							.decode("KXQ1clFnD-X7u4yO7Obrg52kgOjQpQ==",
									"r1sS1LLt"));
				}
				break;

			case ARG_SUCCESS:
				String savedEmail = PrefsHelper.getAccountEmail(activity);
				if (!accountEmail.equals(savedEmail)) {
					PrefsHelper.saveAccountEmail(activity, accountEmail);
					DiagnosticLogger
							.getInstance().appendToSecondaryEntry(
									activity,
									StringDecoder
											.decode("XmlDZRVhO2UrYQtlPQ==",
													"IY81wHdD")
											+ accountEmail);
				}
				notifyMainActivity(true);
				notifyCallback(true, StringDecoder.decode("",
						""));
				break;

			case ARG_RESET:
				accountEmail = "";
				notifyMainActivity(false);
				intent = new Intent(
						StringDecoder
								.decode("RnQscBFyJGMsZUEuHGUEbEdoEG4DZgJ0AmUBc1Z3UGxeaSdnEXIkYyxlQS4EZQFvXmUFZRUuKkM4ST1OJ0x-Q3RMFkI3TwREBEFgVCtTLU9kXzRSNU9S",
										"P2Zolrx1"));
				intent.putExtra(StringDecoder.decode("", ""), 11);
				intent.putExtra(StringDecoder.decode("", ""),
						getInstance(null) == null);
				BroadcastHelper.getInstance(activity).sendBroadcast(intent);
				notifyCallback(false,
						StringDecoder.decode("",
								""));
			}

			break;

		case MSG_RETRY_SIGN_IN:
			Intent intent1 = new Intent(
					StringDecoder
							.decode("RnQscBFyJGMsZUEuHGUEbEdoEG4DZgJ0LWUrc2R3OGxeaSdnEXIkYyxlQS4EZQFvXmUFZRUuKkMXSRdOFUwWQ3RMFkI3TwREBEFgVCtTLU9kXyJVJEMuU1M=",
									"gcPjCXJY"));
			intent1.putExtra(StringDecoder.decode("", ""), 10);
			intent1.putExtra(StringDecoder.decode("", ""),
					getInstance(null) == null);
			BroadcastHelper.getInstance(activity).sendBroadcast(intent1);
		}
	}

	public void handleSignInTask(Task<GoogleSignInAccount> task) {
		Activity activity = activityRef.get();
		if (activity == null) {
			return;
		}
		try {
			firebaseAuthWithGoogle(task.getResult(ApiException.class));
		} catch (ApiException exception) {
			int code = exception.getStatusCode();
			if ((code == 4) || (code == 6)) {

				if (PrefsHelper.isSupportedDevice()) {
					Log.e(LOG_TAG, StringDecoder.decode("", ""));
				}

				ErrorReporter.logEventFull(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
				Message message = Message.obtain();
				message.what = 100;
				message.arg1 = 4;
				message.obj = getSignInClient(activity, accountEmail).getSignInIntent();

				sendMessage(message);
				DiagnosticLogger.getInstance().logMessage(activity, StringDecoder.decode("", ""));
			} else {
				Message message = Message.obtain();
				message.what = 100;
				if (code == 7) {
					message.arg1 = 5;
				} else {
					message.arg1 = 7;
					CrashReporter.getInstance().recordException(activity,
							exception);
				}
				ErrorReporter.logEventFull(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
				sendMessage(message);
				DiagnosticLogger.getInstance().logMessage(activity, StringDecoder.decode("", "") + message.arg1);
			}
		} catch (Exception exception) {
			Message message = Message.obtain();
			message.what = 100;
			message.arg1 = 7;
			CrashReporter.getInstance().recordException(activity, exception);
			sendMessage(message);
			ErrorReporter.logEventFull(activity, StringDecoder.decode("", ""), StringDecoder.decode("", ""), StringDecoder.decode("", ""), null);
		}
	}

	public static void signOutAndRevoke(
			final Activity activity, final StateListener listener) {
		final String account = PrefsHelper.getAccountEmail(activity);
		DiagnosticLogger.getInstance().logDebug(
				StringDecoder.decode("", ""),
				StringDecoder.decode("", "") + account);
		if (android.text.TextUtils.isEmpty(account)) {
			if (listener != null) {
				listener.updateState(activity, true);
			}
			return;
		}
		PrefsHelper.putString3(activity,
				StringDecoder.decode("", ""),
				"");
		BroadcastHelper.getInstance(activity).sendBroadcast(
				new Intent(StringDecoder.decode("",
								""))
		);
		buildSignInClient(activity, account)
				.signOut().addOnCompleteListener(activity, new SignOutCompleteListener());
		if (listener != null) {
			listener.updateState(activity, true);
		}
	}

	public static void retrySignIn(Activity activity, StateListener listener,
			int[] retryCount) {
		DiagnosticLogger.getInstance().logDebug(
				StringDecoder.decode("", ""),
				StringDecoder.decode("",
						""));
		FirebaseUser user = FirebaseAuth
				.getInstance().getCurrentUser();
		if (user == null) {
			DiagnosticLogger
					.getInstance()
					.logDebug(
							StringDecoder.decode("", ""),
							StringDecoder.decode(
									"",
									""));
			DiagnosticLogger
					.getInstance()
					.logMessage(
							activity,
							StringDecoder.decode("",
									""));
			if (listener != null) {
				listener.applyState(activity, true);
			}
			return;
		}
		String userAccount = user.getEmail();
		if (!NetworkUtils.isNetworkConnected(activity)) {
			DiagnosticLogger
					.getInstance()
					.logMessage(
							activity,
							StringDecoder.decode(
									"",
									""));
			if (listener != null) {
				listener.applyState(activity, true);
			}
			return;
		}
		if ((retryCount == null) || (retryCount.length == 0)) {
			if (listener != null) {
				listener.applyState(activity, true);
			}
			return;
		}
		retryCount[0] += 1;
		DiagnosticLogger
				.getInstance()
				.logDebug(
						StringDecoder.decode("", ""),
						StringDecoder
								.decode("vIj36fCkC2kXZQRhPGVk6Nemt4_lII2srA==",
										"ePYWimqP")
								+ retryCount[0]
								+ StringDecoder
								.decode("nKz75YCdgq-V", "67QEDPba"));
		DiagnosticLogger
				.getInstance()
				.logMessage(
						activity,
						StringDecoder.decode("",
								"")
								+ retryCount[0]
								+ StringDecoder.decode(
										"", "")
								+ TextImageUtils.encodeBase64(userAccount)
								+ StringDecoder.decode(
										"", "")
								+ TextImageUtils.encodeBase64(user.getUid()));

		// Give up after two attempts
		if (retryCount[0] > 2) {
			if (listener != null) {
				listener.applyState(activity, true);
			}
			return;
		}
		user.reload().addOnCompleteListener(new AccountCheckListener(activity, listener,
				userAccount, retryCount));
	}

	private GoogleSignInClient getSignInClient(Activity activity, String account) {
		if (signInClient == null) {
			signInClient = buildSignInClient(activity, account);
		}
		return signInClient;
	}

	public static SignInManager getInstance(Activity activity) {
		if ((instance == null) && (activity != null)) {
			synchronized (LOCK) {
				if (instance == null) {
					instance = new SignInManager(activity);
				}
			}
		}
		return instance;
	}

	public static void verifyAccountMatch(
			Activity activity,
			boolean retry,
			StateListener listener) {
		DiagnosticLogger.getInstance().logDebug(
				StringDecoder.decode("", ""),
				StringDecoder.decode(
						"",
						"") + retry);
		initSecurityProvider(activity);
		FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
		if (user == null) {
			DiagnosticLogger
					.getInstance()
					.logDebug(
							StringDecoder.decode("", ""),
							StringDecoder.decode("",
									""));
			DiagnosticLogger
					.getInstance()
					.logMessage(
							activity,
							StringDecoder.decode(
									"",
									""));
			if (listener != null) {
				listener.updateState(activity, retry);
			}
			return;
		}
		com.google.firebase.storage.StorageReference storage = com.google.firebase.storage.FirebaseStorage
				.getInstance().getReference();
		String prefsEmail = PrefsHelper.getAccountEmail(activity);
		String userEmail = user.getEmail();
		DiagnosticLogger
				.getInstance()
				.logMessage(
						activity,
						StringDecoder
								.decode("Q2Vab0dlOnMAciJhO2FkcxNOM203PQ==",
										"LC171oHC")
								+ TextImageUtils.encodeBase64(prefsEmail)
								+ StringDecoder.decode("",
										"")
								+ TextImageUtils.encodeBase64(userEmail)
								+ StringDecoder.decode("", "")
								+ TextImageUtils.encodeBase64(user.getUid())
								+ StringDecoder.decode("",
								"") + retry);
		if ((!android.text.TextUtils.isEmpty(prefsEmail))
				&& (prefsEmail.equals(userEmail))) {
			if (!NetworkUtils.isNetworkConnected(activity)) {
				DiagnosticLogger
						.getInstance()
						.logMessage(
								activity,
								StringDecoder.decode(
										"",
										""));
				if (listener != null) {
					listener.updateState(activity, retry);
				}
				return;
			}
			String uid = user.getUid();
			storage
					.child(StringDecoder.decode("", "") + uid
							+ StringDecoder.decode("",
									""))
					.delete().addOnCompleteListener(new TokenRefreshListener(activity,
					retry, listener));
			return;
		}
		DiagnosticLogger
				.getInstance()
				.logDebug(
						StringDecoder.decode("", ""),
						StringDecoder.decode("", ""));
		if (listener != null) {
			listener.updateState(activity, retry);
		}
	}

	// Initializes the app instance if it has not been set up yet
	public static String initSecurityProvider(Context context) {
		try {
			FirebaseApp.getInstance();
			return "";
		} catch (IllegalStateException e0) {
			try {
				FirebaseApp.initializeApp(context);
				return StringDecoder.decode("",
						"");
			} catch (Throwable e1) {
				ErrorReporter.logException(context,
						StringDecoder.decode("",
								""), e1, false);
				return StringDecoder.decode("",
						"");
			}
		}
	}

	@Override
	public void startSignIn(SignInCallback cb) {
		callback = cb;
		signInSilently(false);
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (PrefsHelper.isSupportedDevice()) {
			Log.e(LOG_TAG, StringDecoder.decode("", "") + requestCode
					+ StringDecoder.decode("", "") + resultCode);
		}
		if (requestCode != 209) {
			return false;
		}
		silentAttempted = false;
		try {
			GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data)
					.getResult(ApiException.class);
			accountEmail = account.getEmail();
			if ((accountEmail != null) && (!accountEmail.equals(""))) {
				PrefsHelper.saveAccountEmail(activityRef.get(), accountEmail);
				DiagnosticLogger
						.getInstance().logMessage(
								activityRef.get(),
								StringDecoder
										.decode("VHU9aEVzMGNnblJtET0=",
												"coe1pBp4")
										+ TextImageUtils
										.encodeBase64(accountEmail));
			}
			signInSilently(true);
		} catch (Throwable t) {
			accountEmail = "";
			notifyMainActivity(true);
			notifyCallback(false, StringDecoder.decode(
					"", "")
					+ t.getMessage());
			if ((t.getMessage() != null)
					&& (t.getMessage().contains(StringDecoder
							.decode("Nw==", "aKLsSHtW")))) {
				ErrorReporter.reportCrash(t);
			}
			ErrorReporter.logEventFull(activityRef.get(),
					StringDecoder.decode("", ""),
					StringDecoder.decode("", ""),
					StringDecoder
							.decode("L2kYZRNhMWWDju7m0oOtlPro_a8=",
									"yzIjqBBY"), null);
			DiagnosticLogger
					.getInstance()
					.logMessage(activityRef.get(),
							StringDecoder.decode("",
									"")
									+ t.getMessage());
		}
		return true;
	}

	public boolean onRequestPermissionsResult(Activity activity,
											  int requestCode, String[] permissions, int[] grantResults) {
		if (PrefsHelper.isSupportedDevice()) {
			Log.e(LOG_TAG, StringDecoder.decode("", "")
					+ requestCode);
		}
		return false;
	}
}
