/*
 * Shows a list of FAQ entries read from a bundled JSON asset. onCreate registers the activity with
 * ActivityTracker, sets up the layout and inset padding, wires the toolbar, then parses faqs.json
 * into Faq objects for FaqAdapter.
 */
package com.ralsavia.issave.storysaver.photovideo.downloader.presentation.activities

import android.os.Bundle
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.ralsavia.issave.storysaver.photovideo.downloader.R
import com.ralsavia.issave.storysaver.photovideo.downloader.domain.models.Faq
import databinding.ActivityInfoDetailsBinding
import adapters.FaqAdapter
import utils.ActivityTracker

class InfoDetailsActivity : Hilt_InfoDetailsActivity() {

    private lateinit var binding: ActivityInfoDetailsBinding

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityTracker.register(this)
        binding = ActivityInfoDetailsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Keep the content clear of the system bars
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { view, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }

        binding.toolbar.title.text = resources.getString(R.string.faq)
        binding.toolbar.backButton.setOnClickListener { finish() }

        // use closes the reader after reading the whole file; a missing asset throws IOException
        // out of onCreate.
        val faqs = assets.open("faqs.json").bufferedReader().use { it.readText() }
        // The JSON must be a top-level array; "[]" yields an empty list.
        val faqList = Gson().fromJson(faqs, Array<Faq>::class.java).toList()


        binding.recyclerView.apply {
            // Lays out entries in a single vertical column.
            layoutManager = LinearLayoutManager(context)
            adapter = FaqAdapter(faqList)
        }


    }

}
