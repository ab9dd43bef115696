package lib.core.feedback.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import pedometer.stepcounter.calorieburner.pedometerforwalking.activity.BaseAdActivity;
import steptracker.healthandfitness.walkingtracker.pedometer.R;

/**
 * The feedback form: problem types, a description, screenshots from the gallery and a submit
 * button. The screen that extends it sets the types and rules in Q() and sends the form in S().
 */
public abstract class BaseFeedbackActivity extends BaseAdActivity {
    public static final int REQUEST_PICK_IMAGE = 1002;
    private static final int MAX_IMAGES = 3;

    private FeedbackType[] types;
    private FeedbackTypeAdapter.OnItemClickListener typeListener;
    private String authority;
    private int minLength;
    private ButtonStyle buttonStyle;
    private final ArrayList<String> screenshots = new ArrayList<>();

    @Override
    public String getPageName() {
        return "feedback";
    }

    private EditText editText;
    private RecyclerView imageList;
    private TextView submitView;

    /** Sets the types, the listener, the file authority, the minimum length and the style. */
    public abstract void Q();

    /** Sends the form: the trimmed description (null when empty) and the screenshot paths. */
    public abstract void S(String description, List<String> screenshots);

    /** The add-screenshot cell was tapped. */
    public abstract void v();

    /** The description changed. */
    public abstract void w(Editable editable);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        Q();
        editText = findViewById(R.id.et_feedback);
        imageList = findViewById(R.id.rv_images);
        submitView = findViewById(R.id.tv_submit);

        RecyclerView typeList = findViewById(R.id.rv_types);
        typeList.setLayoutManager(new GridLayoutManager(this, 2));
        typeList.setAdapter(new FeedbackTypeAdapter(types, buttonStyle, typeListener));

        imageList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        imageList.setAdapter(new ImageAdapter());

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                w(s);
            }
        });
        submitView.setOnClickListener(view -> submit());
        findViewById(R.id.iv_back).setOnClickListener(view -> g0());
        w(editText.getText());
    }

    /** A description shorter than the minimum is refused; an empty one is left out. */
    private void submit() {
        String description = editText.getText().toString().trim();
        if (description.length() > 0 && description.length() < minLength) {
            editText.setError(getString(R.string.please_tell_more, String.valueOf(minLength)));
            return;
        }
        S(description.isEmpty() ? null : description, screenshots);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            t(data.getData());
        }
    }

    /** Copies the picked image into the cache and adds it to the screenshots. */
    public void t(Uri uri) {
        if (screenshots.size() >= MAX_IMAGES) return;
        File dir = new File(getCacheDir(), "feedback");
        dir.mkdirs();
        File file = new File(dir, "screenshot_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) return;
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) out.write(buffer, 0, read);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        screenshots.add(file.getAbsolutePath());
        u();
        w(editText.getText());
    }

    /** A screenshot was tapped: it is taken off the form. */
    public void k(int position) {
        if (position >= 0 && position < screenshots.size()) {
            screenshots.remove(position);
            u();
        }
    }

    /** Back: the form is closed. */
    public void g0() {
        T();
    }

    public void T() {
        finish();
    }

    /** Shows the screenshot list again. */
    public void u() {
        RecyclerView.Adapter<?> adapter = imageList.getAdapter();
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    public RecyclerView E() {
        return imageList;
    }

    public FeedbackType[] I() {
        return types;
    }

    public void c0(FeedbackType[] types) {
        this.types = types;
    }

    public void d0(FeedbackTypeAdapter.OnItemClickListener listener) {
        this.typeListener = listener;
    }

    public void U(String authority) {
        this.authority = authority;
    }

    public String y() {
        return authority;
    }

    public void W(int minLength) {
        this.minLength = minLength;
    }

    public void b0(ButtonStyle style) {
        this.buttonStyle = style;
    }

    public EditText z() {
        return editText;
    }

    public ArrayList<String> B() {
        return screenshots;
    }

    public TextView K() {
        return submitView;
    }

    /** The screenshots, then an add cell while fewer than three are picked. */
    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            return screenshots.size() < MAX_IMAGES ? screenshots.size() + 1 : screenshots.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feedback_item_image, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView image = (ImageView) holder.itemView;
            if (position < screenshots.size()) {
                Glide.with(image).load(new File(screenshots.get(position))).into(image);
                image.setOnClickListener(view -> k(holder.getAdapterPosition()));
            } else {
                image.setImageResource(R.drawable.s7_choice);
                image.setOnClickListener(view -> v());
            }
        }
    }
}
