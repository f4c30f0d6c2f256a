/*
 * Builds an address form for a survey question, choosing the layout by country type: a UK layout
 * with only street, city and postal fields, a Canadian layout that reuses the state autocomplete
 * with province texts and an uppercase, length-limited postal field, or the default state
 * autocomplete. The init block must run one of these setup paths before any other member is used,
 * because they assign the lateinit views. isValid, getErrorMessage and getAnswer each read a fresh
 * Address from the current field text and pass it to the country's address rules or to
 * SurveyAnswer.
 */
package com.fenlevo.survey.views

import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.core.res.ColorRes
import app.core.res.LayoutIds
import app.core.res.StringRes
import app.core.res.ViewIds
import com.fenlevo.model.Address
import com.fenlevo.model.AddressRules
import com.fenlevo.model.CanadaCountry
import com.fenlevo.model.Country
import com.fenlevo.model.UnitedKingdomCountry
import com.fenlevo.survey.SurveyAnswer
import java.util.Locale

internal class AddressInput(
    private val container: ViewGroup,
    private val country: Country
) : AnswerInput {

    private lateinit var streetAddressView: EditText
    private lateinit var cityView: EditText
    private lateinit var postalView: EditText
    /**
     * Both state views stay null for the UK layout, so readAddress then supplies an empty state.
     */
    private var stateView: EditText? = null
    private var stateNotFoundView: TextView? = null
    private lateinit var addressView: LinearLayout

    init {
        val addressRules = country.addressRules

        // The UK case is checked first and Canada second; every other country falls through to the
        // default state autocomplete.
        if (country is UnitedKingdomCountry) {
            inflateUkAddress()
        } else if (country is CanadaCountry) {
            setupProvinceFields(addressRules)
        } else {
            setupStateAutocomplete(addressRules)
        }
    }

    private fun inflateUkAddress() {
        addressView = LayoutInflater.from(container.context)
            .inflate(LayoutIds.view_micro_survey_address_box_uk, container, false) as LinearLayout
        bindAddressViews(addressView)
    }

    private fun readAddress(): Address {
        val streetAddress = streetAddressView.text.toString()
        val city = cityView.text.toString()
        val postalCode = postalView.text.toString()
        // The UK layout has no state field, so the state is an empty string there.
        val state = stateView?.text?.toString() ?: ""
        return Address(streetAddress, city, postalCode, state)
    }

    override fun getView(): View = addressView

    /**
     * Nothing is cached: validity and the error message are recomputed from whatever the fields
     * hold at the time of the call.
     */
    override fun isValid(): Boolean = country.addressRules.isAddressValid(readAddress())

    override fun getErrorMessage(): Int = country.addressRules.getAddressErrorRes(readAddress())

    private fun setupStateAutocomplete(addressRules: AddressRules) {
        addressView = LayoutInflater.from(container.context)
            .inflate(LayoutIds.view_micro_survey_address_box, container, false) as LinearLayout
        bindAddressViews(addressView)

        val stateList = addressRules.stateList

        stateView = addressView.findViewById(ViewIds.state)
        // The cast requires the default layout's state view to be an AutoCompleteTextView.
        val state = stateView as AutoCompleteTextView
        stateNotFoundView = addressView.findViewById(ViewIds.state_not_found)

        val adapter = ArrayAdapter(
            container.context,
            android.R.layout.simple_dropdown_item_1line,
            stateList
        )
        state.setAdapter(adapter)
        // A threshold of 1 shows suggestions after the first typed character.
        state.threshold = 1

        state.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(s: CharSequence, i: Int, i1: Int, i2: Int) {
                // Matching starts only at two characters. With zero or one character, the field
                // keeps the normal colour and hides the not-found text. For example, "o" stays
                // dark, while "on" is compared as "ON".
                if (s.length > 1) {
                    val text = s.toString().uppercase(Locale.getDefault())
                    // This is an exact match against the uppercased text, so a list entry in any
                    // other case never matches.
                    val validInput = stateList.contains(text)
                    if (validInput) {
                        state.setTextColor(ContextCompat.getColor(container.context, ColorRes.dark_text))
                        stateNotFoundView?.visibility = View.GONE
                    } else {
                        state.setTextColor(ContextCompat.getColor(container.context, ColorRes.red_dark))
                        stateNotFoundView?.visibility = View.VISIBLE
                    }
                } else {
                    state.setTextColor(ContextCompat.getColor(container.context, ColorRes.dark_text))
                    stateNotFoundView?.visibility = View.GONE
                }
            }

            override fun afterTextChanged(s: Editable) {}
        })
    }

    override fun getAnswer(questionId: Int): SurveyAnswer {
        val address = readAddress()
        return SurveyAnswer(questionId, address)
    }

    /**
     * The parameter shadows the class's container field; here it is the inflated address layout.
     */
    private fun bindAddressViews(container: ViewGroup) {
        streetAddressView = container.findViewById(ViewIds.street_address)
        cityView = container.findViewById(ViewIds.city)
        postalView = container.findViewById(ViewIds.postal_code)
    }

    private fun setupProvinceFields(addressRules: AddressRules) {
        // The default setup runs first so that stateView, stateNotFoundView and postalView exist
        // before they are changed.
        setupStateAutocomplete(addressRules)
        stateView?.setHint(StringRes.micro_survey_province_hint)
        stateNotFoundView?.setText(StringRes.micro_survey_province_not_found_hint)

        postalView.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        postalView.setHint(StringRes.micro_survey_postal_code_hint2)
        // This replaces any filters from the layout with a single length limit taken from the
        // rules.
        postalView.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(addressRules.maxPostalLength))
    }
}
