/*
 * Click handler for the third button of an option row. It reads the saved account record and takes
 * its username. If there is one, it clears the home flag and opens the third item's action with
 * that username; if not, it shows a long toast.
 */
package com.tordetix.sdk.item;

import android.view.View;
import android.widget.Toast;

import com.tordetix.sdk.SdkConfig;
import com.tordetix.sdk.account.AccountManager;
import com.tordetix.sdk.account.AccountStore;
import com.tordetix.sdk.util.DebugHelper;
import com.tordetix.sdk.util.StringUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class AccountClickListener implements View.OnClickListener {
    final OptionRowView.Builder builder;

    AccountClickListener(OptionRowView.Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        String account = "";
        JSONObject userInfo = AccountManager.getInstance().getAccountStore(this.builder.context).getAccount(AccountStore.AccountKey.account);
        if (userInfo != null) {
            try {
                // getString throws JSONException when the record has no username key. The catch
                // only prints the trace, so account stays empty and the toast branch below runs.
                if (!StringUtils.isEmpty(userInfo.getString("username"))) {
                    account = userInfo.getString("username");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (StringUtils.isEmpty(account)) {
            Toast.makeText(this.builder.context, DebugHelper.getString(this.builder.context, "realname_no_history_account"), Toast.LENGTH_LONG).show();
            return;
        }
        // The builder's context and thirdItem are read at tap time, not when the row was built.
        SdkConfig.homeFlag = false;
        HashMap<String, String> intentData = new HashMap<>();
        intentData.put("account", account);
        intentData.put("flag", "home");
        AccountManager.getInstance().openActivity(this.builder.context, this.builder.thirdItem.action, intentData);
    }
}
