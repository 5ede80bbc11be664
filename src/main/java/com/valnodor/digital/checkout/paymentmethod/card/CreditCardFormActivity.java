/*
 * Collects a card holder name, card number, expiry and CVV, validates the fields as they change,
 * and returns the entered card to the caller as an activity result. createIntent packs the
 * starting card, the tokenisation flag and the accepted card type keys into extras. onCreate reads
 * them back, builds the Validator and then calls setupForm, which registers rules, fills in any
 * starting card and attaches text watchers that hold this activity as their listener. The
 * validation callbacks turn the save button on or off. onCharTyped records the vendor character
 * that buildCard maps to a card type, and submitCard finishes only when availableCardTypes
 * contains that type.
 */
package com.valnodor.digital.checkout.paymentmethod.card;

import com.valnodor.digital.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.ui.support.EditTextBinder;

import com.google.android.material.textfield.TextInputLayout;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.valnodor.digital.network.models.MyCreditCard;

import app.res.StringResourceIds;
import app.res.StyleResources;
import app.res.ResourceIds;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import cards.CardTypeUtils;

import app.common.SessionPrefs;
import app.common.Validators;

import app.forms.ExpiryDateWatcher;

import app.tracking.ContextEventTracker;

import app.text.watcher.ChangeNotifyingTextWatcher;
import app.text.watcher.GroupingTextWatcher;

import app.binding2.ActivityCreditCardFormBinding;

public class CreditCardFormActivity extends ContextEventTracker implements Validator.ValidationListener, GroupingTextWatcher.Listener, EditTextBinder {
    /**
     * Saripaar validator. setupForm registers a rule for each of the four fields, and the results
     * arrive in onValidationFailed or onValidationSucceeded.
     */
    protected Validator validator;
    /**
     * The field whose error message is shown. When it is null, onValidationFailed shows errors on
     * every failing field.
     */
    protected EditText activeField;
    /**
     * Card from ARG_NEW_CARD that setupForm uses to fill in the form. It is null for an empty
     * form.
     */
    protected MyCreditCard initialCard;

    /**
     * The last character passed to onCharTyped, or 0 before any typing and after onEmpty.
     * buildCard maps only '3', '4' and '5' to a card type.
     */
    private char cardVendor = 0;
    private ActivityCreditCardFormBinding binding;
    /**
     * Card type keys the caller accepts. It stays null if the intent has no extras.
     */
    private ArrayList<String> availableCardTypes;
    /**
     * Comes from input.getEditable(). setupForm and shouldSaveCard both use it to decide whether
     * the save-card checkbox counts.
     */
    private boolean tokenisationEnabled;

    /**
     * The extra keys must match the ones onCreate reads.
     */
    public static Intent createIntent(Context context, CreditCardFormContract.Input input) {
        Intent intent = new Intent(context, CreditCardFormActivity.class);
        intent.putExtra("ARG_NEW_CARD", input.getCreditCard());
        intent.putExtra("ARG_IS_TOKENISATION_ENABLED", input.getEditable());
        intent.putExtra("ARG_AVAILABLE_CARD_TYPES", input.getAvailableCardTypes());
        return intent;
    }

    private void onSaveClicked(View view) {
        submitCard();
    }

    private void submitCard() {
        MyCreditCard creditCard = buildCard(binding.formCreditCard.name);
        // Stays null when buildCard set no type key, for example when the number starts with '6'.
        // Null is handled like a rejected type and shows the toast.
        Boolean isCardAccepted = null;
        if (creditCard.getCardTypeKey() != null) {
            isCardAccepted = CardTypeUtils.INSTANCE.isCardTypeAvailable(availableCardTypes, creditCard.getCardTypeKey());
        }
        if (isCardAccepted != null && isCardAccepted.booleanValue()) {
            Intent data = new Intent();
            data.putExtra("RESULT_NEW_CARD", creditCard);
            data.putExtra("RESULT_SHOULD_SAVE_CARD", shouldSaveCard());
            // The result carries the card and the save flag. finish() then returns control to the
            // caller.
            setResult(RESULT_OK, data);
            finish();
        } else {
            hideKeyboard();
            Toast.makeText(getApplicationContext(), getString(StringResourceIds.alert_card_type), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saripaar validates every registered field, and onValidationFailed then filters the errors
     * down to activeField. The old error is cleared first so that a field which now passes loses
     * its message, and its style goes back to InfoText.
     */
    private void validateField(EditText editText) {
        activeField = editText;
        editText.setError(null);
        resetFieldError(activeField);
        validator.validate();
    }

    @Override
    public void bind(EditText editText) {
        // validateField sets activeField again right away, so only this field shows an error.
        activeField = null;
        validateField(editText);
    }

    protected void setupForm() {
        binding.saveButton.setOnClickListener(v -> onSaveClicked(v));

        validator.put(binding.formCreditCard.name, new Validators.RequiredRule<>(null, 0));
        validator.put(binding.formCreditCard.cardNumber, new Validators.CreditCardRule<>(null));

        // The checkbox is hidden when tokenisation is off. When there is no auth token, it is also
        // unchecked.
        if (!tokenisationEnabled) {
            binding.formCreditCard.checkboxSaveCard.setVisibility(View.GONE);
        } else if (!SessionPrefs.hasAuthToken()) {
            binding.formCreditCard.checkboxSaveCard.setChecked(false);
            binding.formCreditCard.checkboxSaveCard.setVisibility(View.GONE);
        }
        if (initialCard != null) {
            binding.formCreditCard.name.setText(initialCard.getCardHolderName());
            binding.formCreditCard.cardNumber.setText(initialCard.getCardNo());
            // Writes "month-year" with no zero padding, so month 3 and year 27 become "3-27".
            // buildCard splits on '-' to read them back.
            binding.formCreditCard.expiry.setText(String.format(Locale.US, "%d-%d", initialCard.getExpiryMonth(), initialCard.getExpiryYear()));
            binding.formCreditCard.cvv.setText(initialCard.getCvv());
            // The type name, compared in lowercase, picks the same vendor characters ('5', '3',
            // '4') that onCharTyped uses. The character is stored as a tag on the CVV field. Only
            // the tag and the icon are set here, so cardVendor stays 0 until onCharTyped runs.
            if (!TextUtils.isEmpty(initialCard.getCardType())) {
                String str = initialCard.getCardType().toLowerCase(Locale.US);
                int vendorIndex = -1;
                switch (str) {
                    case "mastercard":
                        vendorIndex = 0;
                        break;
                    case "american express":
                        vendorIndex = 1;
                        break;
                    case "visa":
                        vendorIndex = 2;
                        break;
                    default:
                        break;
                }
                if (vendorIndex == 0) {
                    binding.formCreditCard.cvv.setTag(R.id.cc_vendor, '5');
                    binding.formCreditCard.cardIcon.setImageResource(ResourceIds.card_mastercard);
                } else if (vendorIndex == 1) {
                    binding.formCreditCard.cvv.setTag(R.id.cc_vendor, '3');
                    binding.formCreditCard.cardIcon.setImageResource(ResourceIds.card_amex);
                } else if (vendorIndex == 2) {
                    binding.formCreditCard.cvv.setTag(R.id.cc_vendor, '4');
                    binding.formCreditCard.cardIcon.setImageResource(ResourceIds.card_visa);
                }

            }
            // With a starting card the save button is on before any validation has run.
            binding.saveButton.setEnabled(true);
        }
        validator.put(binding.formCreditCard.cvv, Validators.cvvRule);
        validator.put(binding.formCreditCard.expiry, Validators.expiryDateRule);
        EditText editText = binding.formCreditCard.name;
        // Each watcher gets a weak reference to the activity. The GroupingTextWatcher on the
        // number also receives this activity as its listener for onCharTyped, onMaxLengthReached
        // and onEmpty.
        editText.addTextChangedListener(new ChangeNotifyingTextWatcher(editText, new WeakReference<>(this)));
        binding.formCreditCard.cardNumber.addTextChangedListener(new GroupingTextWatcher(new WeakReference<>(binding.formCreditCard.cardNumber), this));
        EditText editText2 = binding.formCreditCard.expiry;
        editText2.addTextChangedListener(new ExpiryDateWatcher(editText2, new WeakReference<>(this)));
        EditText editText3 = binding.formCreditCard.cvv;
        editText3.addTextChangedListener(new ChangeNotifyingTextWatcher(editText3, new WeakReference<>(this)));
        // The cast assumes the EditText sits two levels inside a TextInputLayout. A single space
        // as the error shows a blank line in the InfoText style. onValidationFailed later replaces
        // it with a message in the ErrorText style.
        TextInputLayout textInputLayout = (TextInputLayout) binding.formCreditCard.name.getParent().getParent();
        textInputLayout.setError(" ");
        textInputLayout.setErrorTextAppearance(StyleResources.InfoText);
        TextInputLayout textInputLayout2 = (TextInputLayout) binding.formCreditCard.cardNumber.getParent().getParent();
        textInputLayout2.setError(" ");
        textInputLayout2.setErrorTextAppearance(StyleResources.InfoText);
        TextInputLayout textInputLayout3 = (TextInputLayout) binding.formCreditCard.expiry.getParent().getParent();
        textInputLayout3.setError(" ");
        textInputLayout3.setErrorTextAppearance(StyleResources.InfoText);
        TextInputLayout textInputLayout4 = (TextInputLayout) binding.formCreditCard.cvv.getParent().getParent();
        textInputLayout4.setError(" ");
        textInputLayout4.setErrorTextAppearance(StyleResources.InfoText);

    }

    protected MyCreditCard buildCard(EditText editText) {
        // The field shows the number in groups of four (GroupingTextWatcher); the card takes its digits.
        String str = !TextUtils.isEmpty(binding.formCreditCard.cardNumber.getText().toString()) ? binding.formCreditCard.cardNumber.getText().toString().replace(" ", "") : "";
        int i = -1;
        int year = -1;
        // 45 is the char code of '-', and the check needs the dash after at least one character. A
        // value that fails to parse leaves -1. For "12-", split[1] does not exist, so the year
        // stays -1. For "ab-30", the month is -1 and the year is 30.
        if (!TextUtils.isEmpty(binding.formCreditCard.expiry.getText().toString()) && binding.formCreditCard.expiry.getText().toString().indexOf(45) > 0) {
            String[] split = binding.formCreditCard.expiry.getText().toString().split("-");
            try {
                i = Integer.parseInt(split[0]);
            } catch (Exception unused) {
            }
            try {
                year = Integer.parseInt(split[1]);
            } catch (Exception unused) {
            }
        }
        MyCreditCard myCreditCard = new MyCreditCard(str, i, year, editText.getText().toString());
        myCreditCard.setCvv(binding.formCreditCard.cvv.getText().toString());
        // '3' maps to American Express, '4' to Visa and '5' to Mastercard. Any other character
        // sets no type key, and submitCard then rejects the card.
        char c = this.cardVendor;
        if (c != 0) {
            if (c == '3') {
                myCreditCard.setCardType("American Express");
                myCreditCard.setCardTypeKey("amex");
            } else if (c == '4') {
                myCreditCard.setCardType("Visa");
                myCreditCard.setCardTypeKey("visa");
            } else if (c == '5') {
                myCreditCard.setCardType("Mastercard");
                myCreditCard.setCardTypeKey("mastercard");
            }
        }


        // The card is marked valid without checking anything here. Field checks happen only
        // through the validator and the save button's state.
        myCreditCard.setValid(true);
        return myCreditCard;
    }

    protected boolean shouldSaveCard() {
        // True only when the checkbox is visible and checked, tokenisation is on and an auth token
        // exists.
        boolean z = binding.formCreditCard.checkboxSaveCard.getVisibility() == View.VISIBLE && binding.formCreditCard.checkboxSaveCard.isChecked();
        return tokenisationEnabled && z && SessionPrefs.hasAuthToken();
    }

    @Override
    public void onMaxLengthReached() {
        // Validates the number once GroupingTextWatcher reports that its full length has been
        // typed.
        validateField(binding.formCreditCard.cardNumber);
    }

    @Override
    public void onEmpty() {
        // Clearing the vendor means buildCard sets no card type until a new character is typed.
        binding.formCreditCard.cardIcon.setImageDrawable(null);
        cardVendor = 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityCreditCardFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setupToolbarWithTitleRes(StringResourceIds.checkout_enter_credit_card_details);
        Bundle intentExtras = getIntent().getExtras();
        // With no extras, initialCard and availableCardTypes stay null and tokenisation stays off.
        if (intentExtras != null) {
            initialCard = (MyCreditCard) intentExtras.getParcelable("ARG_NEW_CARD");
            tokenisationEnabled = intentExtras.getBoolean("ARG_IS_TOKENISATION_ENABLED", false);
            availableCardTypes = intentExtras.getStringArrayList("ARG_AVAILABLE_CARD_TYPES");
        }
        // The validator must exist before setupForm registers rules on it.
        validator = new Validator(this);
        validator.setValidationListener(this);
        setupForm();
    }

    @Override
    protected void onResume() {
        setScreenName("Checkout - Add Credit Card");
        super.onResume();
    }

    @Override
    public void onValidationFailed(List<ValidationError> list) {
        // Any failure turns the save button off. onValidationSucceeded turns it back on.
        binding.saveButton.setEnabled(false);
        for (ValidationError next : list) {
            View view = next.getView();
            String collatedErrorMessage = next.getCollatedErrorMessage(this);

            if (view instanceof EditText) {
                EditText editText = activeField;
                if (editText != null) {
                    // Only the field being edited shows its error
                    try {
                        TextInputLayout textInputLayout = (TextInputLayout) view.getParent().getParent();
                        // Fields are matched by view id. The try block ignores any view that is
                        // not inside a TextInputLayout.
                        if (view.getId() == activeField.getId()) {
                            textInputLayout.setError(collatedErrorMessage);
                            textInputLayout.setErrorTextAppearance(StyleResources.ErrorText);
                        }
                    } catch (Exception unused) {
                    }
                } else {
                    // This path has no try block, so a failed cast here is thrown.
                    TextInputLayout textInputLayout2 = (TextInputLayout) view.getParent().getParent();
                    textInputLayout2.setError(collatedErrorMessage);
                    textInputLayout2.setErrorTextAppearance(StyleResources.ErrorText);
                }
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        binding.saveButton.setEnabled(true);
    }

    @Override
    public void onCharTyped(char c) {
        // Every character is stored as the vendor, but only '3', '4' and '5' get an icon. Any
        // other character clears the icon.
        if (c == '3') {
            binding.formCreditCard.cardIcon.setImageResource(ResourceIds.card_amex);
        } else if (c == '4') {
            binding.formCreditCard.cardIcon.setImageResource(ResourceIds.card_visa);
        } else if (c != '5') {
            binding.formCreditCard.cardIcon.setImageDrawable(null);
        } else {
            binding.formCreditCard.cardIcon.setImageResource(ResourceIds.card_mastercard);
        }
        cardVendor = c;
        binding.formCreditCard.cvv.setTag(R.id.cc_vendor, c);
    }

    private void resetFieldError(EditText editText) {
        try {
            // Errors are ignored if the field is not inside a TextInputLayout.
            TextInputLayout textInputLayout = (TextInputLayout) editText.getParent().getParent();
            textInputLayout.setError(null);
            textInputLayout.setErrorTextAppearance(StyleResources.InfoText);
        } catch (Exception unused) {
        }
    }
}
