package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.welsazo.zyon.R;

import j.r0_2;

/**
 * Holds the views of R.layout.search_screen, each resolved once by bind. Every field is final and
 * set only by the private constructor, so instances come only from bind or inflate.
 */
public final class SearchScreenBinding2 implements zc.b_2 {

    /**
     * rootView is private and reached only through getRoot; mainLayout holds the same object as a
     * public field.
     */
    @j.p0_2
    private final ConstraintLayout rootView;
    @j.p0_2
    public final View topDivider;
    @j.p0_2
    public final View bottomDivider;
    @j.p0_2
    public final EditText searchInput;
    @j.p0_2
    public final FrameLayout contentFrame;
    @j.p0_2
    public final ConstraintLayout mainLayout;
    @j.p0_2
    public final IncludedLayoutBinding includedLayout;
    @j.p0_2
    public final View separatorA;
    @j.p0_2
    public final View separatorB;
    @j.p0_2
    public final View separatorC;
    @j.p0_2
    public final View separatorD;
    @j.p0_2
    public final Guideline guidelineEnd;
    @j.p0_2
    public final Guideline guidelineStart;
    @j.p0_2
    public final ImageView iconOne;
    @j.p0_2
    public final ImageView iconTwo;
    @j.p0_2
    public final LinearLayout container;
    @j.p0_2
    public final ImageView iconThree;
    @j.p0_2
    public final ConstraintLayout contentLayout;
    @j.p0_2
    public final ProgressBar progressBar;
    @j.p0_2
    public final RecyclerView suggestionList;
    @j.p0_2
    public final RecyclerView historyList;
    @j.p0_2
    public final TextView statusText;
    @j.p0_2
    public final TextView titleText;
    @j.p0_2
    public final TextView textOne;
    @j.p0_2
    public final TextView textTwo;
    @j.p0_2
    public final TextView textThree;
    @j.p0_2
    public final TextView textFour;
    @j.p0_2
    public final TextView textFive;
    @j.p0_2
    public final TextView textSix;
    @j.p0_2
    public final View overlayView;
    @j.p0_2
    public final Guideline guidelineTop;

    /**
     * Takes the views in the order bind passes them. rootView and mainLayout receive the same
     * object. Many parameters share a type (View, Guideline, ImageView, TextView), so swapping two
     * arguments still compiles but wires the wrong widget to a field.
     */
    private SearchScreenBinding2(
            @j.p0_2 ConstraintLayout rootView,
            @j.p0_2 View topDivider,
            @j.p0_2 View bottomDivider,
            @j.p0_2 EditText searchInput,
            @j.p0_2 FrameLayout contentFrame,
            @j.p0_2 ConstraintLayout mainLayout,
            @j.p0_2 IncludedLayoutBinding includedLayout,
            @j.p0_2 View separatorA,
            @j.p0_2 View separatorB,
            @j.p0_2 View separatorC,
            @j.p0_2 View separatorD,
            @j.p0_2 Guideline guidelineEnd,
            @j.p0_2 Guideline guidelineStart,
            @j.p0_2 ImageView iconOne,
            @j.p0_2 ImageView iconTwo,
            @j.p0_2 LinearLayout container,
            @j.p0_2 ImageView iconThree,
            @j.p0_2 ConstraintLayout contentLayout,
            @j.p0_2 ProgressBar progressBar,
            @j.p0_2 RecyclerView suggestionList,
            @j.p0_2 RecyclerView historyList,
            @j.p0_2 TextView statusText,
            @j.p0_2 TextView titleText,
            @j.p0_2 TextView textOne,
            @j.p0_2 TextView textTwo,
            @j.p0_2 TextView textThree,
            @j.p0_2 TextView textFour,
            @j.p0_2 TextView textFive,
            @j.p0_2 TextView textSix,
            @j.p0_2 View overlayView,
            @j.p0_2 Guideline guidelineTop
    ) {
        this.rootView = rootView;
        this.topDivider = topDivider;
        this.bottomDivider = bottomDivider;
        this.searchInput = searchInput;
        this.contentFrame = contentFrame;
        this.mainLayout = mainLayout;
        this.includedLayout = includedLayout;
        this.separatorA = separatorA;
        this.separatorB = separatorB;
        this.separatorC = separatorC;
        this.separatorD = separatorD;
        this.guidelineEnd = guidelineEnd;
        this.guidelineStart = guidelineStart;
        this.iconOne = iconOne;
        this.iconTwo = iconTwo;
        this.container = container;
        this.iconThree = iconThree;
        this.contentLayout = contentLayout;
        this.progressBar = progressBar;
        this.suggestionList = suggestionList;
        this.historyList = historyList;
        this.statusText = statusText;
        this.titleText = titleText;
        this.textOne = textOne;
        this.textTwo = textTwo;
        this.textThree = textThree;
        this.textFour = textFour;
        this.textFive = textFive;
        this.textSix = textSix;
        this.overlayView = overlayView;
        this.guidelineTop = guidelineTop;
    }

    /**
     * Returns the view given to bind, the same instance as mainLayout.
     */
    @Override
    @j.p0_2
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Requires view to be the root of the search_screen layout and a ConstraintLayout. Every
     * lookup result must be non-null. The first null ends the chain and falls through to the throw
     * at the bottom. Lookups run in field order, so when two ids are missing the message names
     * only the earlier one.
     */
    @j.p0_2
    public static SearchScreenBinding2 bind(@j.p0_2 View view) {
        // i is reassigned before each lookup so that, on fall-through, it holds the id whose
        // result was null. A new lookup added without its own assignment would make the error name
        // the previous id.
        int i = R.id.top_divider;
        View topDivider = zc.c_2.a(view, i);
        if (topDivider != null) {
            i = R.id.bottom_divider;
            View bottomDivider = zc.c_2.a(view, i);
            if (bottomDivider != null) {
                i = R.id.search_input;
                // Casts are checked only at run time. If this id sits on a widget of another type,
                // bind throws ClassCastException rather than the missing-view
                // NullPointerException.
                EditText searchInput = (EditText) zc.c_2.a(view, i);
                if (searchInput != null) {
                    i = R.id.content_frame;
                    FrameLayout contentFrame = (FrameLayout) zc.c_2.a(view, i);
                    if (contentFrame != null) {
                        // the root view carries an id too, so it also fills a field
                        ConstraintLayout mainLayout = (ConstraintLayout) view;
                        // The root cast above has no null check and runs before the remaining
                        // lookups. A root that is not a ConstraintLayout fails here with
                        // ClassCastException even when every id exists.
                        i = R.id.included_layout;
                        View includedLayoutView = zc.c_2.a(view, i);
                        if (includedLayoutView != null) {
                            // The view under included_layout is handed to
                            // IncludedLayoutBinding.bind, and that binding object is stored
                            // instead of the raw view. This call runs before separatorA is looked
                            // up.
                            IncludedLayoutBinding includedLayout = IncludedLayoutBinding.bind(includedLayoutView);
                            i = R.id.separator_a;
                            View separatorA = zc.c_2.a(view, i);
                            if (separatorA != null) {
                                i = R.id.separator_b;
                                View separatorB = zc.c_2.a(view, i);
                                if (separatorB != null) {
                                    i = R.id.separator_c;
                                    View separatorC = zc.c_2.a(view, i);
                                    if (separatorC != null) {
                                        i = R.id.separator_d;
                                        View separatorD = zc.c_2.a(view, i);
                                        if (separatorD != null) {
                                            i = R.id.guideline_end;
                                            Guideline guidelineEnd = (Guideline) zc.c_2.a(view, i);
                                            if (guidelineEnd != null) {
                                                i = R.id.guideline_start;
                                                Guideline guidelineStart = (Guideline) zc.c_2.a(view, i);
                                                if (guidelineStart != null) {
                                                    i = R.id.icon_one;
                                                    ImageView iconOne = (ImageView) zc.c_2.a(view, i);
                                                    if (iconOne != null) {
                                                        i = R.id.icon_two;
                                                        ImageView iconTwo = (ImageView) zc.c_2.a(view, i);
                                                        if (iconTwo != null) {
                                                            i = R.id.container;
                                                            LinearLayout container = (LinearLayout) zc.c_2.a(view, i);
                                                            if (container != null) {
                                                                i = R.id.icon_three;
                                                                ImageView iconThree = (ImageView) zc.c_2.a(view, i);
                                                                if (iconThree != null) {
                                                                    i = R.id.content_layout;
                                                                    ConstraintLayout contentLayout = (ConstraintLayout) zc.c_2.a(view, i);
                                                                    if (contentLayout != null) {
                                                                        i = R.id.progress_bar;
                                                                        ProgressBar progressBar = (ProgressBar) zc.c_2.a(view, i);
                                                                        if (progressBar != null) {
                                                                            i = R.id.suggestion_list;
                                                                            RecyclerView suggestionList = (RecyclerView) zc.c_2.a(view, i);
                                                                            if (suggestionList != null) {
                                                                                i = R.id.history_list;
                                                                                RecyclerView historyList = (RecyclerView) zc.c_2.a(view, i);
                                                                                if (historyList != null) {
                                                                                    i = R.id.status_text;
                                                                                    TextView statusText = (TextView) zc.c_2.a(view, i);
                                                                                    if (statusText != null) {
                                                                                        i = R.id.title_text;
                                                                                        TextView titleText = (TextView) zc.c_2.a(view, i);
                                                                                        if (titleText != null) {
                                                                                            i = R.id.text_one;
                                                                                            TextView textOne = (TextView) zc.c_2.a(view, i);
                                                                                            if (textOne != null) {
                                                                                                i = R.id.text_two;
                                                                                                TextView textTwo = (TextView) zc.c_2.a(view, i);
                                                                                                if (textTwo != null) {
                                                                                                    i = R.id.text_three;
                                                                                                    TextView textThree = (TextView) zc.c_2.a(view, i);
                                                                                                    if (textThree != null) {
                                                                                                        i = R.id.text_four;
                                                                                                        TextView textFour = (TextView) zc.c_2.a(view, i);
                                                                                                        if (textFour != null) {
                                                                                                            i = R.id.text_five;
                                                                                                            TextView textFive = (TextView) zc.c_2.a(view, i);
                                                                                                            if (textFive != null) {
                                                                                                                i = R.id.text_six;
                                                                                                                TextView textSix = (TextView) zc.c_2.a(view, i);
                                                                                                                if (textSix != null) {
                                                                                                                    i = R.id.overlay_view;
                                                                                                                    View overlayView = zc.c_2.a(view, i);
                                                                                                                    if (overlayView != null) {
                                                                                                                        i = R.id.guideline_top;
                                                                                                                        Guideline guidelineTop = (Guideline) zc.c_2.a(view, i);
                                                                                                                        if (guidelineTop != null) {
                                                                                                                            // Arguments must follow the constructor's parameter
                                                                                                                            // order exactly. mainLayout is passed twice, first
                                                                                                                            // as rootView.
                                                                                                                            return new SearchScreenBinding2(
                                                                                                                                mainLayout,
                                                                                                                                topDivider,
                                                                                                                                bottomDivider,
                                                                                                                                searchInput,
                                                                                                                                contentFrame,
                                                                                                                                mainLayout,
                                                                                                                                includedLayout,
                                                                                                                                separatorA,
                                                                                                                                separatorB,
                                                                                                                                separatorC,
                                                                                                                                separatorD,
                                                                                                                                guidelineEnd,
                                                                                                                                guidelineStart,
                                                                                                                                iconOne,
                                                                                                                                iconTwo,
                                                                                                                                container,
                                                                                                                                iconThree,
                                                                                                                                contentLayout,
                                                                                                                                progressBar,
                                                                                                                                suggestionList,
                                                                                                                                historyList,
                                                                                                                                statusText,
                                                                                                                                titleText,
                                                                                                                                textOne,
                                                                                                                                textTwo,
                                                                                                                                textThree,
                                                                                                                                textFour,
                                                                                                                                textFive,
                                                                                                                                textSix,
                                                                                                                                overlayView,
                                                                                                                                guidelineTop
                                                                                                                            );
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null, and i then holds that lookup's id.
        // getResourceName gives the full "package:type/entry" form, so the message ends in
        // something like ":id/search_input". An id absent from the resources makes getResourceName
        // throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Inflates with no parent. With a null root the inflater builds no layout params, so the
     * root's layout_width and layout_height are not applied. Use the three-argument form when the
     * view will go into a known parent.
     */
    @j.p0_2
    public static SearchScreenBinding2 inflate(@j.p0_2 LayoutInflater inflater) {
        return SearchScreenBinding2.inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, since attaching calls addView on it.
     */
    @j.p0_2
    public static SearchScreenBinding2 inflate(@j.p0_2 LayoutInflater inflater, @r0_2 ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. parent then serves only to build layout params, and
        // inflate returns the layout's own root rather than parent, which is the view bind must
        // receive. Attaching is done by hand below.
        View v = inflater.inflate(R.layout.search_screen, parent, false);
        if (attachToParent) {
            // addView(View) keeps the layout params that inflate generated from parent.
            parent.addView(v);
        }
        return SearchScreenBinding2.bind(v);
    }
}
