/*
 * Handles the update check's response. It dismisses the loading dialog when feedback was
 * requested, decrypts the cnt payload, and shows the update dialog when the server's latest
 * version is newer than the installed one and a download URL is present. Network errors and
 * malformed or rejected replies always produce a failure toast. The up-to-date toast appears only
 * when showFeedback is set.
 */
package tv.veldalin.app.utilities;

import android.text.TextUtils;

import com.veldalin.app.R;

import java.math.BigInteger;

import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.custom_views.CustomToast;

final class UpdateCallback implements ResponseCallback
{

 @Override
public void onResponse(Object result) {
  handleUpdateResponse((String) result);
}

 @Override
public void onError(Exception exception) {
  CustomToast.buildToast(R.string.network_error).show();
  if(showFeedback) {
   LoadingDialog.getInstance().dismiss();
  }
 }
	
	UpdateCallback(boolean showFeedback)
	{
		super();
		this.showFeedback = showFeedback;
	}
	
	public void handleUpdateResponse(String response)
    {
        if(showFeedback)
        {
            LoadingDialog.getInstance().dismiss();
        }
        boolean isError = false;
        try
        {
            // A reply counts as failed when it is not JSON, when err is not 0 (a missing err reads
            // as 0), or when cnt is missing.
            JSONObject json = new JSONObject(response);
            if(json.optInt("err") == 0 && !json.isNull("cnt"))
            {
                JSONObject cnt = (new CryptoUtils()).decryptJsonObject(json);
                String newVersionString = cnt.optString("latest_ver");
                String updateUrl = cnt.optString("download_url");
                // Without a download URL the dialog is skipped even for a newer version.
                if(isNewer(newVersionString, AppContext.getVersion()) && !TextUtils.isEmpty(updateUrl))
                {
                	AppUpdater.showUpdateDialog(newVersionString, updateUrl);
                } else
                if(showFeedback)
                {
                	CustomToast.buildToast(R.string.settings_check_update_latest).show();
                }
            } else
            {
                isError = true;
            }
        }
        catch(JSONException e)
        {
            isError = true;
        }
        if(isError)
        {
        	CustomToast.buildToast(R.string.settings_check_update_failed).show();
        }
    }

	/**
	 * Compares dotted versions part by part as numbers, so 1.10 is newer than 1.9; a missing part
	 * counts as 0.
	 */
	static boolean isNewer(String latest, String current)
	{
		String[] l = latest.split("\\."), c = current.split("\\.");
		// Example: latest 1.10 against current 1.9 compares 1 with 1, then 10 with 9, and returns
		// true. Latest 2.0 against current 2 treats the missing part as 0 and returns false.
		for(int i = 0; i < Math.max(l.length, c.length); i++)
		{
			int diff = versionPart(l, i).compareTo(versionPart(c, i));
			if(diff != 0)
			{
				return diff > 0;
			}
		}
		return false;
	}

	private static BigInteger versionPart(String[] parts, int i)
	{
		// Non-digits are stripped and a leading 0 is prepended, so a missing or letter-only part
		// parses as zero, and "1b" becomes 1. BigInteger avoids overflow on very long parts.
		return new BigInteger("0" + (i < parts.length ? parts[i].replaceAll("\\D", "") : ""));
	}

	/**
	 * Decides whether this callback closes the loading dialog and shows the up-to-date toast.
	 */
	final boolean showFeedback;
}
