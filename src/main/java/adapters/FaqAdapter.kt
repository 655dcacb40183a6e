/*
 * Shows a list of question-and-answer pairs in a RecyclerView. onCreateViewHolder inflates one
 * item_faq row per holder, and the holder looks up its two TextViews once. onBindViewHolder then
 * fills those views from the Faq at the bound position.
 */
package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ralsavia.issave.storysaver.photovideo.downloader.R
import com.ralsavia.issave.storysaver.photovideo.downloader.domain.models.Faq

class FaqAdapter(private val faqs: List<Faq>) : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {

    class FaqViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * requireViewById throws if item_faq lacks this id, so a layout change fails as soon as
         * the first row is created.
         */
        val question: TextView = view.requireViewById(R.id.question)
        val answer: TextView = view.requireViewById(R.id.answer)
    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FaqViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_faq, parent, false))

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.question.text = faqs[position].question
        holder.answer.text = faqs[position].answer
    }

    override fun getItemCount() = faqs.size
}
