/*
 * Builds the account management page as a vertical stack of three horizontal rows, each pairing an
 * action button with a line of description text, and returns that stack wrapped by
 * DialogFrame.wrap. Each button gets this page and the activity, so its click handler acts on the
 * same activity that built the view. Every call builds a new view tree; nothing is kept between
 * calls.
 */
package com.tordetix.sdk.account2;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.tordetix.sdk.SdkConfig;

/**
 * <p>【帐号管理主页面】</p>
 */
final class AccountManageView extends PageBuilder {
	@Override
    public LinearLayout createView(final Activity activity) {
		
		LinearLayout main_ll= new LinearLayout(activity);
	    LayoutParams main_ll_p= new LayoutParams(
	            LayoutParams.MATCH_PARENT,
	            LayoutParams.MATCH_PARENT);
	    // Margins are raw pixels, not density-scaled, so the 15 px inset looks smaller on dense
	    // screens.
	    main_ll_p.setMargins(15, 15, 15, 15);
	    main_ll.setLayoutParams(main_ll_p);
	    main_ll.setOrientation(LinearLayout.VERTICAL); 
	    main_ll.setGravity(Gravity.LEFT);
	    
	    
	    // One LayoutParams instance is shared by all three rows, so changing it later would change
	    // every row at once.
	    LayoutParams l1= new LayoutParams(
	            LayoutParams.MATCH_PARENT,
	            LayoutParams.WRAP_CONTENT);
	    
	    LinearLayout ll_1= new LinearLayout(activity);
	    ll_1.setOrientation(LinearLayout.HORIZONTAL);
	    ll_1.setLayoutParams(l1);
	    
        //注销帐号按钮
	    UnregisterAccountButton btn1= new UnregisterAccountButton(this,activity,"注销账号",activity);
	    LinearLayout btn1_ll= new LinearLayout(activity);
	    // With both children MATCH_PARENT, the negative leftover width is split by weight 2:1, so
	    // this wrapper ends up with one third of the row and the description with two thirds.
	    btn1_ll.setLayoutParams(new LayoutParams(
	            LayoutParams.MATCH_PARENT,
	            LayoutParams.WRAP_CONTENT,2));
	    btn1_ll.addView(btn1);
	    
	    TextView btn1_desc= new TextView(activity);
	    btn1_desc.setText("注销当前账号，发送注销成功的通知，游戏应跳转到登陆界面。。。");
	    LayoutParams tView1= new LayoutParams(
	            LayoutParams.MATCH_PARENT,
	            LayoutParams.WRAP_CONTENT,1);
	    // The top margin of each description is 5% of device height, truncated to an int: a height
	    // of 1920 px gives 96 px. It is computed once and reused by all three rows so the
	    // descriptions line up.
	    int linespacing = (int) (0.05*SdkConfig.device.height);
	    tView1.setMargins(3, linespacing, 0, 0);
	    btn1_desc.setLayoutParams(tView1);
	    
	    ll_1.addView(btn1_ll);
	    ll_1.addView(btn1_desc);

	    main_ll.addView(ll_1);
	    
	    //------------------------------------------------
	    LinearLayout ll_2= new LinearLayout(activity);
	    ll_2.setOrientation(LinearLayout.HORIZONTAL);
	    ll_2.setLayoutParams(l1);
	    
        //切换帐号按钮
	    SwitchAccountButton btn2= new SwitchAccountButton(this,activity,"切换账号",activity);
	    
	    LinearLayout btn2_ll= new LinearLayout(activity);
	    btn2_ll.setLayoutParams(new LayoutParams(
	            LayoutParams.MATCH_PARENT,
	            LayoutParams.WRAP_CONTENT,2));

	    btn2_ll.addView(btn2);
	    
	    TextView btn2_desc= new TextView(activity);
	    btn2_desc.setText("弹出登陆框，切换账号成功后，发送注销成功通知。。。");
	    LayoutParams tView2= new LayoutParams(
	            LayoutParams.MATCH_PARENT,
	            LayoutParams.WRAP_CONTENT,1);

	    tView2.setMargins(3, linespacing, 0, 0);
	    btn2_desc.setLayoutParams(tView2);
	    
	    ll_2.addView(btn2_ll);
	    ll_2.addView(btn2_desc);
	    
	    main_ll.addView(ll_2);
	    
	  //------------------------------------------------
	    LinearLayout ll_3= new LinearLayout(activity);
	    ll_3.setOrientation(LinearLayout.HORIZONTAL);
	    ll_3.setLayoutParams(l1);
	    
        //测试记录按钮
	    TestRecordButton btn3= new TestRecordButton(this,activity,"测试记录",activity);
	    
	    LinearLayout btn3_ll= new LinearLayout(activity);
	    btn3_ll.setLayoutParams(new LayoutParams(
	            LayoutParams.MATCH_PARENT,
	            LayoutParams.WRAP_CONTENT,2));

	    btn3_ll.addView(btn3);
	    
	    TextView btn3_desc= new TextView(activity);
	    btn3_desc.setText("这是一段文文字描述。。。。。。");
	    LayoutParams tView3= new LayoutParams(
	            LayoutParams.MATCH_PARENT,
	            LayoutParams.WRAP_CONTENT,1);

	    tView3.setMargins(3, linespacing, 0, 0);
	    btn3_desc.setLayoutParams(tView3);
	    
	    ll_3.addView(btn3_ll);
	    ll_3.addView(btn3_desc);
	    
	    main_ll.addView(ll_3);
		// Callers get the framed layout from DialogFrame.wrap, not main_ll itself, so anything
		// added to main_ll later appears inside that frame.
		return DialogFrame.wrap(activity, main_ll);
	}
}
