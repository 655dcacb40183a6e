/*
 * Shows the main layout and puts any link held by SharedLinkStore into the shared_link view. The
 * FAQ button opens InfoDetailsActivity.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.ralsavia.issave.storysaver.photovideo.downloader.R

class MainActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before the requireViewById calls below, which throw if an id is missing
        // from activity_main.
        setContentView(R.layout.activity_main)
        // The link that ShareMethodActivity handed off when no free download was left.
        sharedLinkStore().link?.let { requireViewById<TextView>(R.id.shared_link).text = it }
        requireViewById<Button>(R.id.faq_button).setOnClickListener {
            startActivity(Intent(this, InfoDetailsActivity::class.java))
        }
    }
}
