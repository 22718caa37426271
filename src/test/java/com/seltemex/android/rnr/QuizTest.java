/*
 * Robolectric test in which Ben takes the seeded three-question quiz through the UI and then reads
 * the results the backend scored. Each step clicks, waits for the pager's index, and calls
 * frame(), which idles the main looper and draws the window so the pager's scroll and drawn state
 * are current. answer() taps an option by its text on any page the pager holds. colour() reads a
 * question bubble's fill, and openFirstQuiz() goes from the quiz list to the details screen.
 */
package com.seltemex.android.rnr;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltemex.android.rnr.quiz.QuizDetailsActivity;
import com.seltemex.android.rnr.quiz.QuizFragment;
import com.seltemex.android.rnr.quiz.QuizQuestionActivity;
import com.seltemex.android.rnr.ui.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Take the seeded quiz and see the score the backend computed. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest extends EngageSteps {

    @Test
    public void answeredQuizShowsItsScore() {
        HomeActivity home = signIn(BEN, BEN_PASSWORD);
        openDrawerRow(home, "Quiz");
        QuizDetailsActivity details = openFirstQuiz(home);
        details.findViewById(R.id.quiz_open_resume).performClick();
        QuizQuestionActivity quiz = next(details, QuizQuestionActivity.class);
        ViewPager pager = (ViewPager) quiz.findViewById(R.id.question_view_pager);
        // The pager's adapter fills from the backend, and the wait ends once it holds all three
        // questions.
        waitFor("the questions", () -> pager.getAdapter().getCount() == 3);
        frame(quiz);

        // This taps the option whose text is "Teamwork" on whichever loaded page shows it; "Next"
        // then moves the pager to index 1.
        answer(pager, "Teamwork");
        quiz.findViewById(R.id.next_question).performClick();
        waitFor("question 2", () -> pager.getCurrentItem() == 1);
        frame(quiz);
        // the bubbles: 1 answered, 2 on screen, 3 not yet seen
        RecyclerView bubbles = layOut((RecyclerView) quiz.findViewById(R.id.total_question_list));
        assertEquals(quiz.getColor(R.color.answered), colour(bubbles, 0));
        assertEquals(quiz.getColor(R.color.current), colour(bubbles, 1));
        assertEquals(quiz.getColor(R.color.not_visited), colour(bubbles, 2));
        // Question 2 accepts several answers, so two options are tapped before moving on.
        answer(pager, "Appreciate");
        answer(pager, "Spot praise");
        quiz.findViewById(R.id.next_question).performClick();
        waitFor("question 3", () -> pager.getCurrentItem() == 2);
        frame(quiz);
        // "Nothing" is the wrong answer, which makes the score 2 out of 3 in the toast below.
        answer(pager, "Nothing");
        quiz.findViewById(R.id.next_question).performClick();
        // Submitting leaves the question screen by starting the home screen, so a queued started
        // activity marks the end of submission.
        waitFor("the submitted quiz", () -> shadowOf(quiz).peekNextStartedActivity() != null);
        assertEquals("Quiz submitted. You scored 2 out of 3.", ShadowToast.getTextOfLatestToast());

        // back on the list, the quiz now shows its results
        QuizDetailsActivity results = openFirstQuiz(next(quiz, HomeActivity.class));
        // The result rows come from the backend; layOut makes every row exist before their texts
        // are read.
        RecyclerView rows = (RecyclerView) results.findViewById(R.id.quiz_result);
        waitFor("the results", () -> rows.getAdapter() != null);
        String shown = texts(layOut(rows));
        // Each row shows the chosen answers, the question and the verdict, and a wrong row also
        // shows the right answer. The whole text is the failure message, so a mismatch prints what
        // was shown.
        assertTrue(shown, shown.contains("Teamwork\nQuestion: Which value is about helping each other?\nCorrect\n"));
        assertTrue(shown, shown.contains("AppreciateSpot praise\nQuestion: Which of these are ways to recognise a colleague? (choose all)\nCorrect\n"));
        assertTrue(shown, shown.contains("Nothing\nQuestion: What do points buy?\nIncorrect\nRight my ans: \nGifts in the store\n"));
    }

    /**
     * Finds the quiz list in the QuizFragment shown by home, waits until it has rows, taps the
     * first row's parent view, and returns the QuizDetailsActivity started from home.
     */
    private static QuizDetailsActivity openFirstQuiz(HomeActivity home) {
        RecyclerView quizzes = (RecyclerView) shown(home, QuizFragment.class).getView().findViewById(R.id.quiz_list);
        waitFor("the quizzes", () -> quizzes.getAdapter().getItemCount() > 0);
        // findViewHolderForAdapterPosition returns null for rows that were never laid out, hence
        // layOut before the lookup.
        layOut(quizzes).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.parent).performClick();
        return next(home, QuizDetailsActivity.class);
    }

    /**
     * Each bubble's background is a GradientDrawable, and its fill ColorStateList's default colour
     * is compared against the colour resources.
     */
    private static int colour(RecyclerView bubbles, int position) {
        View count = bubbles.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.question_count);
        return ((GradientDrawable) count.getBackground()).getColor().getDefaultColor();
    }

    /** Lets the pager's scroll run its course and draws the screen (Robolectric draws nothing itself). */
    private static void frame(Activity screen) {
        // Advancing the main looper's clock by 500 ms lets the pager's smooth scroll finish before
        // the draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View window = screen.getWindow().getDecorView();
        for (int i = 0; i < 2; i++) {
            window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    /** Taps an option of the questions the pager holds (the options differ from question to question). */
    private static void answer(ViewPager pager, String option) {
        // The pager keeps neighbouring pages as children too, so every child page is searched and
        // the first matching option wins.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            ViewGroup options = (ViewGroup) page.findViewById(R.id.question_place_holder);
            for (int j = 0; j < options.getChildCount(); j++) {
                View row = options.getChildAt(j);
                if (option.contentEquals(((TextView) row.findViewById(R.id.question_option_text)).getText())) {
                    // The tap goes to the row's quiz_question_parent view, not to the text that
                    // was matched.
                    row.findViewById(R.id.quiz_question_parent).performClick();
                    return;
                }
            }
        }
        throw new AssertionError("no option " + option);
    }
}
