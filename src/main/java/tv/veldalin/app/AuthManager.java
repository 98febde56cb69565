/*
 * Runs a small state machine for signing in, signing up and resetting a password against the user
 * endpoints. The caller picks the starting state in the constructor and then calls startAuth. Each
 * step posts JSON, and replies sent to this object come back through onResponse and
 * handleResponse. There, a reply with err 0 is passed through CryptoUtils and handed to
 * advanceState, which moves to the next state. Sign-up and reset replies chain straight into a
 * sign-in, and a finished sign-in stores uid, session cookie, user name and last device id in
 * UserSettings. Network errors, other err codes and unparsable replies reset the state to None and
 * report onFailure.
 */
package tv.veldalin.app;

import android.text.TextUtils;

import java.util.List;

import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.settings.UserSettings;
import tv.veldalin.app.utilities.CryptoUtils;
import tv.veldalin.app.utilities.HttpRequest;
import tv.veldalin.app.utilities.Logger;
import tv.veldalin.app.utilities.ResponseCallback;
import tv.veldalin.app.utilities.ResponseHandler;

public class AuthManager implements ResponseCallback {
	// <<enter extern parameters
	private SignState state = SignState.None;
	private String userName;
	private String password;
	private String verifyCode;
	/**
	 * May be null; every use below is guarded by a null check.
	 */
	ActionCallback callback;

	// end>>

	// <<process parameters
	private HttpRequest httpRequest;

	// end>>

	public AuthManager(SignState state, ActionCallback callback) {
		this.state = state;
		this.callback = callback;
	}

	/**
	 * Stores the credentials that the later requests read, then runs the first step with no reply.
	 * The starting state must be a To_ state or one that does nothing, because Waiting_SignIn
	 * dereferences the reply JSON and would fail on null.
	 */
	public void startAuth(final String userName, final String password,
			final String verifyCode) {
		this.userName = userName;
		this.password = password;
		this.verifyCode = verifyCode;

		advanceState(null);
	}

	// do advance state
	private ResultCode advanceState(final JSONObject jsonInstance) {
		Logger.debug("Authentication", "onHandleContent<<<<<<" + state.name());
		// result is never changed below, so every state that completes returns OK.
		ResultCode result = ResultCode.OK;
		switch (state) {
		// Each To_ case posts a request and moves to the matching Waiting_ state, where the reply
		// is handled.
		case To_SignIn:
			signIn();
			state = SignState.Waiting_SignIn;
			break;
		case Waiting_SignIn:
			// finish login
			UserSettings.getInstance().setUid(jsonInstance.optInt("uid"));
			// If no session cookie is found, an empty string is saved, and isLoggedIn then reports
			// false.
			UserSettings.getInstance().putString("session",
					findSessionCookie(httpRequest.getCookies()));
			UserSettings.getInstance().putString("uname", userName);

			// save last device id
			String deviceId = jsonInstance.optString("device", "");
			// Skips empty ids and the literal text null in any letter case, so a reply of "NULL"
			// keeps the previous last_device_id.
			if (!TextUtils.isEmpty(deviceId)
					&& !deviceId.toLowerCase().equals("null")) {
				UserSettings.getInstance().putString("last_device_id", deviceId);
			}

			Logger.debug("Authentication", "Login success");

			if (null != callback) {
				callback.onCancel();
			}
			state = SignState.SignIn_Finished;
			break;
		case To_SignUp:
			requestVerifyCode(userName);
			state = SignState.Waiting_SignUp;
			break;
		case Waiting_SignUp:
			if (null != callback) {
				callback.onStart();
			}
			// SignUp_Finished lasts only until signIn is posted; the state then waits for the
			// sign-in reply, which completes the login as above.
			state = SignState.SignUp_Finished;
			signIn();
			state = SignState.Waiting_SignIn;
			break;
		case To_RstPwd:
			// The state is set before posting here, so a reply reaching this object is handled as
			// Waiting_RstPwd.
			state = SignState.Waiting_RstPwd;
			resetPassword();
			break;
		case Waiting_RstPwd:
			if (null != callback) {
				callback.onSuccess();
			}
			state = SignState.RstPwd_Finished;
			signIn();
			state = SignState.Waiting_SignIn;
			break;
		case SignIn_Finished:
		case SignUp_Finished:
		case RstPwd_Finished:
		case None:
		default:
			break;
		}
		Logger.debug("Authentication", "onHandleContent>>>>>>" + state.name());

		return result;
	}

	/**
	 * Any non-empty stored session counts as signed in; the server is not contacted.
	 */
	public static boolean isLoggedIn() {
		String session = UserSettings.getInstance().getString("session");
		return !TextUtils.isEmpty(session);
	}

	/**
	 * Its reply goes to a FeedbackSendListener rather than to this object, so it does not pass
	 * through handleResponse.
	 */
	public void requestVerifyCode(String phoneNumber) {
		String reqUrl = ApiUrls.baseUrl(ApiEndpoint.USER_VCODE);
		HttpRequest httpRequest = new HttpRequest(reqUrl);
		String data = new JsonPostData().put("cell", phoneNumber).toString();

		httpRequest.post(data, new ResponseHandler(),
				new FeedbackSendListener(this));
	}

	public String getUserName() {
		return userName;
	}

	// sign up
	public void signUp(String vcode) {
		// Uses the userName and password stored by startAuth, so startAuth must run first. Setting
		// Waiting_SignUp before posting makes the reply trigger the follow-up sign-in.
		String reqUrl = ApiUrls.baseUrl(ApiEndpoint.USER_REG);
		HttpRequest httpRequest = new HttpRequest(reqUrl);
		JsonPostData data = new JsonPostData();
		data.put("cell", userName).put("password", password).put("vcode", vcode);
		state = SignState.Waiting_SignUp;
		httpRequest.post(data.toString(), new ResponseHandler(), this);
	}

	// reset password
	public void resetPassword() {
		// Sends the stored user name, the new password and the verify code given to startAuth.
		String reqUrl = ApiUrls.baseUrl(ApiEndpoint.USER_FINDPWD);
		HttpRequest httpRequest = new HttpRequest(reqUrl);
		JsonPostData data = new JsonPostData();
		data.put("cell", userName).put("password", password)
				.put("vcode", verifyCode);
		httpRequest.post(data.toString(), new ResponseHandler(), this);
	}

	// sign in
	private void signIn() {
		String reqUrl = ApiUrls.baseUrl(ApiEndpoint.USER_LOGIN);
		// Only this method assigns the httpRequest field; the other requests use locals, so
		// Waiting_SignIn reads cookies from this sign-in request.
		httpRequest = new HttpRequest(reqUrl);
		JsonPostData data = new JsonPostData();
		data.put("cell", userName).put("password", password);
		httpRequest.post(data.toString(), new ResponseHandler(), this);
	}

	/**
	 * After any failure the state is None, so later replies and startAuth calls do nothing.
	 */
	final void notifyResult(ResultCode err, String msg) {
		state = SignState.None;
		if (callback != null) {
			callback.onFailure(err, msg);
		}
	}

	@Override
	public void onError(Exception ex) {
		// Network failures report ResultCode.NetWork with no message.
		notifyResult(ResultCode.NetWork, null);
	}

	@Override
	public void onResponse(Object result) {
		// The reply body is expected to be a String.
		handleResponse((String) result);
	}

	public void handleResponse(String response) {
		String msg = "";
		ResultCode result = ResultCode.OK;
		Logger.debug(
				"Authentication",
				String.format(
						"onHttpSuccess<<<<<<,result=%s, state=%s",
						response, state.name()));
		try {
			JSONObject jsonRoot = new JSONObject(response);
			// A missing or non-int "err" gives BadData. Any other code than 0 is a server reply.
			switch (jsonRoot.getInt("err")) {
			// Only err 0 carries a payload. The object CryptoUtils derives from the root is what
			// drives the state machine.
			case 0:
				CryptoUtils cryptoUtil = new CryptoUtils();
				JSONObject decryptInfo = cryptoUtil
						.decryptJsonObject(jsonRoot);
				result = advanceState(decryptInfo);
				break;
			case -400:
			case -401:
			case -403:
			case -500:
			case -8964:
			default:
				result = ResultCode.SeverReply;
				msg = jsonRoot.optString("msg");
				break;
			}
		} catch (JSONException e) {
			result = ResultCode.BadData;
		}
		Logger.debug(
				"Authentication",
				String.format("onHttpSuccess>>>>>>, err=%s, msg=%s",
						result.name(), msg));
		// Only non-OK results reach notifyResult; successful steps report through the callbacks in
		// advanceState.
		if (result != ResultCode.OK) {
			notifyResult(result, msg);
		}
	}

	/**
	 * Returns the value of the first cookie named exactly session (case-sensitive). Returns an
	 * empty string for a null or empty list or when nothing matches.
	 */
	private String findSessionCookie(List<Cookie> cookies) {
		if (cookies == null || cookies.isEmpty()) {
			return "";
		}
		for (Cookie c : cookies) {
			if ("session".equals(c.getName())) {
				return c.getValue();
			}
		}
		return "";
	}

}
