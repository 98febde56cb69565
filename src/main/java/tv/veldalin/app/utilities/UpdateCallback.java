package tv.veldalin.app.utilities;

import android.text.TextUtils;

import com.veldalin.app.R;

import org.json.JSONException;
import org.json.JSONObject;

import tv.veldalin.app.custom_views.CustomToast;

final class UpdateCallback implements ResponseCallback
{

 @Override
public void onResponse(Object result) {
  String response = (String)result;
  handleUpdateResponse(response);
}

 @Override
public void onError(Exception exception) {
  CustomToast.buildToast(R.string.network_error).show();
  if(showFeedback) {
   LoadingDialog.getInstance().dismiss();
  }
 }
	
	UpdateCallback(boolean flag)
	{
		super();
		showFeedback = flag;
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
            JSONObject json = new JSONObject(response);
            if(json.optInt("err") == 0 && !json.isNull("cnt"))
            {
                JSONObject cnt = (new CryptoUtils()).decryptJsonObject(json);
                String newVersionString = cnt.optString("latest_ver");
                String updateUrl = cnt.optString("download_url");
                if(AppContext.getVersion().compareTo(newVersionString) < 0 && !TextUtils.isEmpty(updateUrl))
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

	final boolean showFeedback;
}
