/*
 * Hosts the support contact form, filling and locking its fields from the SupportContactConfig in
 * the launch intent. When the send item is chosen, the current field values are bundled into a
 * SupportContactPresenter.ZendeskRequest and handed to the presenter. The presenter observes this
 * activity's lifecycle and reports back through showProgress, showErrorMessage and showSuccess.
 * Attachments belong to a SupportAttachmentHelper, which must be fed onActivityResult and whose
 * files SupportAttachmentContainer displays. The chosen topic and the custom-field answer are
 * carried as view tags, which collectFormData reads back.
 */
package com.fenlevo.support

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import app.core.res.R
import app.core.ui.BaseActivity
import app.ui.util.KeyboardUtils

class SupportContactActivity : BaseActivity(), SupportContactPresenter.View {

    private lateinit var presenter: SupportContactPresenter
    private lateinit var attachmentHelper: SupportAttachmentHelper

    private lateinit var progressBar: View
    private lateinit var progressBarMessage: View
    private lateinit var editEmail: EditText
    private lateinit var editTopic: TextView
    private lateinit var editSubject: EditText
    private lateinit var editDesc: EditText
    private lateinit var checkBox: CheckBox

    companion object ActivityLauncher {
        /**
         * Sets up the support identity from config before the screen is built; the extra key must
         * match the one read in onCreate.
         */
        fun createIntent(context: Context, config: SupportContactConfig): Intent {
            SupportHelper.configureIdentity(config)
            val intent = Intent(context, SupportContactActivity::class.java)
            intent.putExtra("extra_zd_contact_config", config)
            return intent
        }
    }

    private fun collectFormData(): SupportContactPresenter.ZendeskRequest {

        val email = editEmail.text.toString()
        val subject = editSubject.text.toString()
        val description = editDesc.text.toString()

        // Null when no topic was chosen or the config had none.
        val tagPair = editTopic.tag as? TopicTagPair

        // Null unless the config has a custom field.
        val answer = checkBox.tag as? CustomAnswer

        val attachments = attachmentHelper.attachments

        return SupportContactPresenter.ZendeskRequest(email, subject, description, tagPair, answer, attachments)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so that FileChooser receives the picker and camera results started through the
        // helper.
        attachmentHelper.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_support_contact)

        // The intent must come from createIntent, because a missing extra makes this non-null
        // assignment throw.
        val config: SupportContactConfig =
                intent.getParcelableExtra("extra_zd_contact_config")

        presenter = SupportContactPresenter(this, config, RequestSubmitter())
        lifecycle.addObserver(presenter)

        // Created before setHelper, so the container's delete buttons always have a helper to
        // call.
        attachmentHelper = SupportAttachmentHelper(this)
        val attachmentContainer = findViewById<SupportAttachmentContainer>(R.id.contact_attachment_container)
        attachmentContainer.setHelper(attachmentHelper)

        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        progressBar = findViewById(R.id.contact_progress)
        progressBarMessage = findViewById(R.id.progress_message)

        editEmail = findViewById(R.id.contact_edit_email)
        val userEmail = config.userEmail
        // A known email is shown as formatted read-only text, with its background and padding
        // removed, so the user cannot change it.
        if (!userEmail.isEmpty()) {
            editEmail.setText(getString(R.string.zendesk_support_new_request_account_email,
                    userEmail))
            editEmail.setBackgroundResource(0)
            editEmail.setPadding(0, 0, 0, 0)
            editEmail.isEnabled = false
        }

        // Topic
        editTopic = findViewById(R.id.contact_topic)
        val topicTagPairs = config.topicTagPairs
        // With one topic, it is chosen silently and the field is hidden. With several, tapping
        // opens a list dialog. With none, the field is hidden and the tag stays null. The second
        // branch is reached only for sizes above one, because size 1 matches first.
        when {
            topicTagPairs.size == 1 -> {
                editTopic.tag = topicTagPairs[0]
                editTopic.visibility = View.GONE
            }
            topicTagPairs.size >= 1 -> {
                editTopic.setOnClickListener {
                    val topicArray = topicTagPairs.map { it.topic }.toTypedArray()

                    val adapter = ArrayAdapter(
                            this,
                            R.layout.dialog_list_item_single_text_item,
                            topicArray
                    )

                    val builder = AlertDialog.Builder(this)
                    // i indexes topicTagPairs directly, since the adapter lists the topics in the
                    // same order; picking the second of three entries stores topicTagPairs[1] as
                    // the tag and shows its topic.
                    builder.setAdapter(adapter) { dialog, i ->
                        dialog.dismiss()
                        val tagPair = topicTagPairs[i]
                        editTopic.tag = tagPair
                        editTopic.text = tagPair.topic
                        // Moves the user on to the subject only while it is still empty.
                        if (TextUtils.isEmpty(editSubject.text.toString())) {
                            KeyboardUtils.showKeyboard(this, editSubject)
                        }
                    }
                    builder.show()
                }
            }
            else -> editTopic.visibility = View.GONE
        }

        editSubject = findViewById(R.id.contact_subject)

        editDesc = findViewById(R.id.contact_description)
        checkBox = findViewById(R.id.contact_checkbox)
        val customField = config.customField
        // The tag starts with the answer "false", and the listener rewrites that same object, so
        // collectFormData reads the current check state as the string "true" or "false".
        if (customField != null) {
            checkBox.tag = CustomAnswer(customField.fieldId, "false")
            checkBox.text = customField.fieldMessage
            checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
                (checkBox.tag as CustomAnswer).answer = if (isChecked) "true" else "false"
            }
            checkBox.visibility = View.VISIBLE
        }
    }

    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_support_contact, menu)
        return super.onCreateOptionsMenu(menu)
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The keyboard is hidden before any action, including items passed on to super.
        KeyboardUtils.hideKeyboard(this)

        when (item.itemId) {
            // Handled items return true, while unknown ones fall through to the base class.
            android.R.id.home -> back(null)
            R.id.zendesk_action_send -> presenter.submit(collectFormData())
            R.id.zendesk_action_attachment -> attachmentHelper.launchPicker()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun showSuccess() {
        // Stops a second success call from setting the result again once finishing has begun.
        if (!isFinishing) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun showProgress(show: Boolean, showMessage: Boolean) {
        progressBar.visibility = if (show) View.VISIBLE else View.GONE
        // The message appears only together with the progress bar, never on its own.
        progressBarMessage.visibility = if (show && showMessage) View.VISIBLE else View.GONE
    }

    override fun showErrorMessage(msgResId: Int, message: String) {
        // Non-empty message text takes priority; otherwise the resource string is shown.
        if (message.isNotEmpty()) {
            showLongToast(message)
        } else {
            showLongToastRes(msgResId)
        }
    }
}
