// Stand-in for the chips library's ChipsView: a wrapping row of chips followed by a text box.
// Tapping a chip, or backspace in the empty box, deletes a chip; Enter turns a typed email
// address into a chip.
package chiplibrary;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class ChipsView extends ViewGroup {

    private final EditText editText;
    private final List<Chip> chips = new ArrayList<>();
    private ChipValidator chipsValidator;
    private ChipsListener chipsListener;

    public ChipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setMinWidth((int) (80 * getResources().getDisplayMetrics().density));
        editText.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() != KeyEvent.ACTION_DOWN) return false;
                String text = editText.getText().toString().trim();
                if (keyCode == KeyEvent.KEYCODE_DEL && text.isEmpty() && !chips.isEmpty()) {
                    removeChip(chips.get(chips.size() - 1));
                    return true;
                }
                if (keyCode != KeyEvent.KEYCODE_ENTER || text.isEmpty()) return false;
                if (Patterns.EMAIL_ADDRESS.matcher(text).matches()) {
                    Contact typed = new Contact(null, null, text, text, null);
                    addChip(text, null, typed, chipsValidator != null && !chipsValidator.isValid(typed));
                    editText.setText("");
                } else if (chipsListener != null && chipsListener.onInputNotRecognized(text)) {
                    editText.setText("");
                }
                return true;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            public void afterTextChanged(Editable s) {
                if (chipsListener != null) chipsListener.onTextChanged(s);
            }
        });
        addView(editText);
    }

    public EditText getEditText() {
        return editText;
    }

    public List<Chip> getChips() {
        return chips;
    }

    public void setChipsValidator(ChipValidator validator) {
        chipsValidator = validator;
    }

    public void setChipsListener(ChipsListener listener) {
        chipsListener = listener;
    }

    /** Adds a chip; an invalid one shows in red (typed addresses are checked by the validator first). */
    public void addChip(String displayName, Uri avatarUri, Contact contact, boolean invalid) {
        final Chip chip = new Chip(displayName, contact);
        TextView v = chip.view = new TextView(getContext());
        v.setText(displayName + "  \u2715");
        int pad = (int) (6 * getResources().getDisplayMetrics().density);
        v.setPadding(pad * 2, pad, pad * 2, pad);
        v.setBackgroundColor(invalid ? Color.rgb(0xE5, 0x73, 0x73) : Color.rgb(0xE0, 0xE0, 0xE0));
        Drawable avatar = loadAvatar(avatarUri);
        if (avatar != null) {
            avatar.setBounds(0, 0, (int) v.getTextSize(), (int) v.getTextSize());
            v.setCompoundDrawables(avatar, null, null, null);
            v.setCompoundDrawablePadding(pad);
        }
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                removeChip(chip);
            }
        });
        chips.add(chip);
        addView(v, getChildCount() - 1);
        if (chipsListener != null) chipsListener.onChipAdded(chip);
    }

    public void removeChipBy(Contact contact) {
        for (Chip c : chips) {
            if (c.contact.equals(contact)) {
                // The caller removes the chip itself, so it is not told of it.
                chips.remove(c);
                removeView(c.view);
                return;
            }
        }
    }

    private void removeChip(Chip chip) {
        chips.remove(chip);
        removeView(chip.view);
        if (chipsListener != null) chipsListener.onChipDeleted(chip);
    }

    private Drawable loadAvatar(Uri uri) {
        if (uri == null) return null;
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return Drawable.createFromStream(in, uri.toString());
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, width = 0, gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth, maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + gap;
            width = Math.max(width, x - gap);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + child.getMeasuredWidth(), getPaddingTop() + y + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }

    public static class Chip {
        private final String label;
        private final Contact contact;
        private TextView view;

        Chip(String label, Contact contact) {
            this.label = label;
            this.contact = contact;
        }

        public Contact getContact() {
            return contact;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    public abstract static class ChipValidator {
        public abstract boolean isValid(Contact contact);
    }

    public interface ChipsListener {
        void onChipAdded(Chip chip);

        void onChipDeleted(Chip chip);

        void onTextChanged(CharSequence text);

        /** Told of typed text that is not an email address; returning true clears the box. */
        boolean onInputNotRecognized(String text);
    }
}
