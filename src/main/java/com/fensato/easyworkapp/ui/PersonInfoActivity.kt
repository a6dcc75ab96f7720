/*
 * Shows a contact's brief details and offers to dial the contact when the phone number is valid.
 * start puts a ContactUserVO into the intent, and handleIntent reads it into user before initViews
 * uses its realName and id. The result of the view model's queryUserInfo then fills the views. The
 * buttons are wired only when the fetched phone passes validation, and the call path asks for
 * CALL_PHONE through RxPermissions before it dials.
 */
package com.fensato.easyworkapp.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import app.util.StringUtils
import app.util.ToastUtils
import app.ui.binding.PersonInfoBinding
import app.download.PhoneDialer
import app.download.UserStore
import app.viewmodel2.ContactViewModel
import com.fensato.baselibrary.base.BaseActivity
import com.sun.baselibrary.R
import com.fensato.easyworkapp.module.ContactUserVO
import com.tbruyelle.rxpermissions2.RxPermissions
import org.jetbrains.anko.backgroundDrawable

/*
 * 查看联系人的简要信息，对于符合手机号条件的可以发起手机通信
 */
class PersonInfoActivity : BaseActivity<ContactViewModel, PersonInfoBinding>(), View.OnClickListener {

    /**
     * Must be set by handleIntent before initViews reads it; bindUserInfo may replace it with the
     * fetched record.
     */
    lateinit var user: com.fensato.easyworkapp.module.ContactUserVO

    override fun getLayoutId() = R.layout.activity_person_info

    override fun handleIntent(intent: Intent) {
        // The key must match the one written in start.
        user = intent.getParcelableExtra("user_info")
    }

    override fun initViews(savedInstanceState: Bundle?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // statusBarColor exists only from Lollipop on, hence the version check.
            window.statusBarColor = Color.parseColor("#dfedfe")
        }
        // Assigning title goes through the overridden setTitle below, which puts the name in the
        // custom action bar view.
        title = user.realName
        // The fetched details are displayed; when they hold a valid phone, onClick dials that
        // phone.
        viewModel.queryUserInfo(user.id)
            .observe(this@PersonInfoActivity, ::bindUserInfo)
    }

    /*
     * 填充联系人信息
     */
    private fun bindUserInfo(userInfo: com.fensato.easyworkapp.module.ContactUserVO?) {
        // A null or empty name leaves the letter view unset instead of failing on it[0].
        userInfo?.realName?.takeIf { it.isNotEmpty() }?.let {
            binding.letterView.setLetter(it[0])
        }
        binding.nameView.text = userInfo?.realName
        // Any other sexName, including null, gets the male icon.
        binding.tvSex.backgroundDrawable = if (userInfo?.sexName == "女") {
            resources.getDrawable(R.mipmap.ic_sex_female)
        } else {
            resources.getDrawable(R.mipmap.ic_sex_male)
        }
        binding.phoneView.text = userInfo?.phone
        binding.deptView.text = userInfo?.deptName

        // Only a non-empty phone that passes isValidPhone wires the buttons; otherwise they get no
        // listener. The fetched record then replaces user, so onClick dials the fetched phone.
        if (!StringUtils.isEmpty(userInfo?.phone) && UserStore.isValidPhone(userInfo?.phone)) {
            user = userInfo ?: user
            binding.contactLayout.visibility = View.VISIBLE
            binding.messageButton.setOnClickListener(this)
            binding.callButton.setOnClickListener(this)
        }
    }

    // 拨打电话前需要申请权限，只有允许了权限才能发起拨号
    override fun onClick(v: View?) {
        if (v == binding.messageButton) {
            // This branch dials straight away, with no permission request.
            PhoneDialer.dialPhone(this, user.phone)
        } else if (v == binding.callButton) {
            // One permission is requested, so the subscriber gets a single Boolean.
            val rxPermissions = RxPermissions(this)
            rxPermissions
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(::onCallPermissionResult)
        }
    }

    /*
     * 用户授权成功后发起拨号
     */
    private fun onCallPermissionResult(granted: Boolean) {
        if (granted) {
            PhoneDialer.callPhone(this, user.phone)
        } else {
            ToastUtils.show("权限拒绝，无法进行电话拨打")
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
        val actionBar = supportActionBar
        if (actionBar != null) {
            // The title is read back after super.setTitle has stored it, then copied into the
            // custom view.
            val str = actionBar.title as String?
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
            actionBar.setCustomView(R.layout.actionbar_title)
            val mTitle = actionBar.customView.findViewById<TextView>(R.id.title)
            mTitle.text = str
            mTitle.paint.isFakeBoldText = true
            // 这个是给原生的actionbar使用
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowCustomEnabled(true)
            // 左边图标
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back)
        }
    }

    /**
     * Callers should open the screen through start, so that the extra handleIntent needs is
     * present.
     */
    companion object {

        /**
         * show user information activity
         */
        @JvmStatic
        fun start(context: Context, user: com.fensato.easyworkapp.module.ContactUserVO) {
            val intent = Intent(context, PersonInfoActivity::class.java)
            intent.putExtra("user_info", user)
            context.startActivity(intent)
        }
    }
}
