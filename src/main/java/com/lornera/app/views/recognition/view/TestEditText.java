/*
 * EditText that keeps a list of RecognitionTxtEdit pieces and shows their texts joined end to end.
 * setText(List) stores the list and displays the joined string, and getEditText returns that same
 * list. The CharSequence setText override only forwards to the superclass.
 */
package com.lornera.app.views.recognition.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.lornera.app.views.recognition.bean.RecognitionTxtEdit;

import java.util.ArrayList;
import java.util.List;

public class TestEditText extends AppCompatEditText {
    /**
     * After setText(List) this is the caller's own list, so changes through either reference are
     * shared.
     */
    private List<RecognitionTxtEdit> mRecognitionTxtEdits=new ArrayList<>();
    public TestEditText(@NonNull Context context) {
        super(context);
    }

    public TestEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TestEditText(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<RecognitionTxtEdit> getEditText() {
        return mRecognitionTxtEdits;
    }
    private void init(){
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    public void setText(List<RecognitionTxtEdit> recognitionTxtEdits) {
        mRecognitionTxtEdits=recognitionTxtEdits;
        // Texts are joined with no separator; an empty list shows an empty field.
        String joined="";
        for (RecognitionTxtEdit edit : recognitionTxtEdits) {
            joined+=edit.getText();
        }
        // TextView's one-argument setText ends in the BufferType override below.
        setText(joined);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
    }
}
