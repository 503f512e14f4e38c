/*
 * Shows a single question, identified by the "question_id" and "type" intent extras. It binds the
 * header views, shows the loader and requests the details. It then hands itself to
 * QuestionDetailsCallback, which can reach the public view fields and imageUrl. Tapping the post
 * image opens it in a viewer once imageUrl holds a value.
 */
package com.quameza.sebaghor.activities.AskAndQuestion;

import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.quameza.sebaghor.R;
import com.quameza.sebaghor.activities.ApplicationClass;
import com.quameza.sebaghor.modelClass.askAndQuestion.QuestionDetails.QuestionDetailsData;
import com.quameza.sebaghor.retrofit.AppConfig;
import com.quameza.sebaghor.retrofit.SebaghorApiService;
import com.quameza.sebaghor.utils.ProgressLoader;
import com.quameza.sebaghor.utils.SharedPref;

import app.shared.core.callbacks.questions.QuestionDetailsCallback;

public class AskAndQuestionDetailsActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TextView departmentText, questionText, userNameText, postTimeText;
    public ImageView userPic, postImage;
    public String questionId;
    public SebaghorApiService apiService;
    public RecyclerView answerRecyclerView;
    public QuestionDetailsData details;
    public String type = "";
    /**
     * Starts empty, so a tap on the post image does nothing until a URL has been stored here.
     */
    public String imageUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_and_question_details);
        getWindow().setStatusBarColor(ContextCompat.getColor(AskAndQuestionDetailsActivity.this, R.color.colorPrimaryDark));
        // Both helpers are initialised before the loader is shown and before the request below is
        // made.
        SharedPref.init(this);
        ProgressLoader.init(AskAndQuestionDetailsActivity.this);
        toolbar = findViewById(R.id.question_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        questionId = getIntent().getStringExtra("question_id");
        type = getIntent().getStringExtra("type");
        apiService = AppConfig.getRetrofit(AskAndQuestionDetailsActivity.this).create(SebaghorApiService.class);
        departmentText = findViewById(R.id.postDepartment);
        questionText = findViewById(R.id.question);
        userNameText = findViewById(R.id.userName);
        postTimeText = findViewById(R.id.postTime);
        postImage = findViewById(R.id.postImage);
        answerRecyclerView = findViewById(R.id.answerRecyclerView);
        userPic = findViewById(R.id.userPic);

        Log.wtf("questionID", questionId);

        ProgressLoader.show();

        // Both extras are passed straight to the request; the callback is given the activity so it
        // can fill the views.
        apiService.getQuestionDetails(questionId, type).enqueue(new QuestionDetailsCallback(this));

        postImage.setOnClickListener(view -> {
            // Guards against opening the viewer while no image URL is known.
            if (!imageUrl.isEmpty()) {
                ApplicationClass.openImage(this, imageUrl, "", postImage);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

}
