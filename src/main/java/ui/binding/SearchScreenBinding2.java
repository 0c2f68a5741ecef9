/*
 * Holds typed references to the views that bind requires from the search_screen layout: two lists,
 * a search field, a progress bar, several text views, dividers, guidelines and a nested binding
 * for an included layout. inflate builds the tree from R.layout.search_screen and hands its root
 * to bind. bind searches for each required id in a fixed order and either returns a complete
 * binding or throws on the first id it cannot find. The constructor is private and called only
 * from bind after every check passes, so no public field of an instance is null. The root
 * ConstraintLayout is stored twice, as rootView and as mainLayout.
 */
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

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * FormScreenBinding requires many of the same ids, such as search_input, content_frame and
 * included_layout. This type, however, inflates search_screen rather than form_screen and requires
 * other extra ids, so a layout that satisfies one binding need not satisfy the other.
 */
public final class SearchScreenBinding2 implements ViewBinding {

    /**
     * Kept private and returned by getRoot. It is the same object as mainLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View bottomDivider;
    @NonNull
    public final EditText searchInput;
    @NonNull
    public final FrameLayout contentFrame;
    /**
     * Same object as rootView, exposed as a public field.
     */
    @NonNull
    public final ConstraintLayout mainLayout;
    /**
     * A nested binding built from the view found under included_layout. The included layout's own
     * children are reached through its fields rather than through this class.
     */
    @NonNull
    public final IncludedLayoutBinding includedLayout;
    @NonNull
    public final View separatorA;
    @NonNull
    public final View separatorB;
    @NonNull
    public final View separatorC;
    @NonNull
    public final View separatorD;
    /**
     * bind requires guideline_end, guideline_start and guideline_top like any other view, so
     * removing one from the layout makes bind throw.
     */
    @NonNull
    public final Guideline guidelineEnd;
    @NonNull
    public final Guideline guidelineStart;
    @NonNull
    public final ImageView iconOne;
    @NonNull
    public final ImageView iconTwo;
    /**
     * The only LinearLayout field. If the view under container is of another class, bind fails
     * with ClassCastException rather than the missing-id exception.
     */
    @NonNull
    public final LinearLayout container;
    @NonNull
    public final ImageView iconThree;
    @NonNull
    public final ConstraintLayout contentLayout;
    @NonNull
    public final ProgressBar progressBar;
    /**
     * suggestionList and historyList share a type, so swapping them in the constructor call or in
     * the field assignments would still compile and store each list in the other's field.
     */
    @NonNull
    public final RecyclerView suggestionList;
    @NonNull
    public final RecyclerView historyList;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView titleText;
    /**
     * textOne through textSix also share a type. Their order in the constructor call must match
     * the parameter list, and the compiler cannot check that.
     */
    @NonNull
    public final TextView textOne;
    @NonNull
    public final TextView textTwo;
    @NonNull
    public final TextView textThree;
    @NonNull
    public final TextView textFour;
    @NonNull
    public final TextView textFive;
    @NonNull
    public final TextView textSix;
    @NonNull
    public final View overlayView;
    @NonNull
    public final Guideline guidelineTop;

    /**
     * Takes 31 arguments in the same order as the fields are declared and stores each unchanged
     * without checking; all null checks live in bind.
     */
    private SearchScreenBinding2(
            @NonNull ConstraintLayout rootView,
            @NonNull View topDivider,
            @NonNull View bottomDivider,
            @NonNull EditText searchInput,
            @NonNull FrameLayout contentFrame,
            @NonNull ConstraintLayout mainLayout,
            @NonNull IncludedLayoutBinding includedLayout,
            @NonNull View separatorA,
            @NonNull View separatorB,
            @NonNull View separatorC,
            @NonNull View separatorD,
            @NonNull Guideline guidelineEnd,
            @NonNull Guideline guidelineStart,
            @NonNull ImageView iconOne,
            @NonNull ImageView iconTwo,
            @NonNull LinearLayout container,
            @NonNull ImageView iconThree,
            @NonNull ConstraintLayout contentLayout,
            @NonNull ProgressBar progressBar,
            @NonNull RecyclerView suggestionList,
            @NonNull RecyclerView historyList,
            @NonNull TextView statusText,
            @NonNull TextView titleText,
            @NonNull TextView textOne,
            @NonNull TextView textTwo,
            @NonNull TextView textThree,
            @NonNull TextView textFour,
            @NonNull TextView textFive,
            @NonNull TextView textSix,
            @NonNull View overlayView,
            @NonNull Guideline guidelineTop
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

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Performs 29 id lookups, each nested inside the success of the one before, so the walk stops
     * at the first null and later ids are not searched. For example, with suggestion_list absent,
     * top_divider through progress_bar are all found, id is set to R.id.suggestion_list, that
     * lookup returns null, and control falls out to the throw; history_list and the rest are never
     * tried. A view found under an id but of another class fails at its assignment with
     * ClassCastException, because the generic result is cast to the local's type.
     */
    @NonNull
    public static SearchScreenBinding2 bind(@NonNull View view) {
        // id is reassigned before each lookup so that, on fall-through, it holds the id whose
        // result was null. A new lookup added without its own assignment would make the error name
        // the previous id.
        int id = R.id.top_divider;
        // The lookup searches through the children of view, so the root itself is never matched.
        // That is why mainLayout below is obtained by casting view.
        View topDivider = ViewBindings.findChildViewById(view, id);
        if (topDivider != null) {
            // bottom_divider is checked second, so a layout lacking it fails before search_input
            // is even looked up.
            id = R.id.bottom_divider;
            View bottomDivider = ViewBindings.findChildViewById(view, id);
            if (bottomDivider != null) {
                id = R.id.search_input;
                EditText searchInput = ViewBindings.findChildViewById(view, id);
                if (searchInput != null) {
                    id = R.id.content_frame;
                    FrameLayout contentFrame = ViewBindings.findChildViewById(view, id);
                    if (contentFrame != null) {
                        // the root view carries an id too, so it also fills a field
                        ConstraintLayout mainLayout = (ConstraintLayout) view;
                        // The cast just above runs after content_frame is found and before
                        // included_layout is searched. A root that is not a ConstraintLayout
                        // therefore fails with ClassCastException only when the first four ids are
                        // all present.
                        id = R.id.included_layout;
                        View includedLayoutView = ViewBindings.findChildViewById(view, id);
                        if (includedLayoutView != null) {
                            // The nested bind runs as soon as the included view is found, before
                            // separator_a is searched. It has therefore already run even if a
                            // later lookup fails and the whole call throws.
                            IncludedLayoutBinding includedLayout = IncludedLayoutBinding.bind(includedLayoutView);
                            id = R.id.separator_a;
                            View separatorA = ViewBindings.findChildViewById(view, id);
                            if (separatorA != null) {
                                id = R.id.separator_b;
                                View separatorB = ViewBindings.findChildViewById(view, id);
                                if (separatorB != null) {
                                    id = R.id.separator_c;
                                    View separatorC = ViewBindings.findChildViewById(view, id);
                                    if (separatorC != null) {
                                        id = R.id.separator_d;
                                        View separatorD = ViewBindings.findChildViewById(view, id);
                                        if (separatorD != null) {
                                            id = R.id.guideline_end;
                                            Guideline guidelineEnd = ViewBindings.findChildViewById(view, id);
                                            if (guidelineEnd != null) {
                                                id = R.id.guideline_start;
                                                Guideline guidelineStart = ViewBindings.findChildViewById(view, id);
                                                if (guidelineStart != null) {
                                                    id = R.id.icon_one;
                                                    ImageView iconOne = ViewBindings.findChildViewById(view, id);
                                                    if (iconOne != null) {
                                                        id = R.id.icon_two;
                                                        ImageView iconTwo = ViewBindings.findChildViewById(view, id);
                                                        if (iconTwo != null) {
                                                            // Lookup order decides which id the error names when
                                                            // several are absent. With both container and
                                                            // text_one missing, only container is reported.
                                                            id = R.id.container;
                                                            LinearLayout container = ViewBindings.findChildViewById(view, id);
                                                            if (container != null) {
                                                                id = R.id.icon_three;
                                                                ImageView iconThree = ViewBindings.findChildViewById(view, id);
                                                                if (iconThree != null) {
                                                                    id = R.id.content_layout;
                                                                    ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
                                                                    if (contentLayout != null) {
                                                                        id = R.id.progress_bar;
                                                                        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
                                                                        if (progressBar != null) {
                                                                            // suggestion_list and history_list are looked up
                                                                            // back to back, both as RecyclerView. A layout that
                                                                            // uses another class under either id throws
                                                                            // ClassCastException at the assignment, not the
                                                                            // missing-id exception.
                                                                            id = R.id.suggestion_list;
                                                                            RecyclerView suggestionList = ViewBindings.findChildViewById(view, id);
                                                                            if (suggestionList != null) {
                                                                                id = R.id.history_list;
                                                                                RecyclerView historyList = ViewBindings.findChildViewById(view, id);
                                                                                if (historyList != null) {
                                                                                    id = R.id.status_text;
                                                                                    TextView statusText = ViewBindings.findChildViewById(view, id);
                                                                                    if (statusText != null) {
                                                                                        id = R.id.title_text;
                                                                                        TextView titleText = ViewBindings.findChildViewById(view, id);
                                                                                        if (titleText != null) {
                                                                                            // Six text lookups follow in fixed order. A layout
                                                                                            // that provides only text_one to text_three fails
                                                                                            // with id left at R.id.text_four.
                                                                                            id = R.id.text_one;
                                                                                            TextView textOne = ViewBindings.findChildViewById(view, id);
                                                                                            if (textOne != null) {
                                                                                                id = R.id.text_two;
                                                                                                TextView textTwo = ViewBindings.findChildViewById(view, id);
                                                                                                if (textTwo != null) {
                                                                                                    id = R.id.text_three;
                                                                                                    TextView textThree = ViewBindings.findChildViewById(view, id);
                                                                                                    if (textThree != null) {
                                                                                                        id = R.id.text_four;
                                                                                                        TextView textFour = ViewBindings.findChildViewById(view, id);
                                                                                                        if (textFour != null) {
                                                                                                            id = R.id.text_five;
                                                                                                            TextView textFive = ViewBindings.findChildViewById(view, id);
                                                                                                            if (textFive != null) {
                                                                                                                id = R.id.text_six;
                                                                                                                TextView textSix = ViewBindings.findChildViewById(view, id);
                                                                                                                if (textSix != null) {
                                                                                                                    id = R.id.overlay_view;
                                                                                                                    View overlayView = ViewBindings.findChildViewById(view, id);
                                                                                                                    if (overlayView != null) {
                                                                                                                        // guideline_top is the last check. A layout that has
                                                                                                                        // every other id but lacks this one still throws,
                                                                                                                        // and the message names guideline_top.
                                                                                                                        id = R.id.guideline_top;
                                                                                                                        Guideline guidelineTop = ViewBindings.findChildViewById(view, id);
                                                                                                                        if (guidelineTop != null) {
                                                                                                                            // Reached only when all 29 lookups returned views.
                                                                                                                            // mainLayout is passed first and sixth, filling
                                                                                                                            // rootView and mainLayout with the same object. The
                                                                                                                            // rest are matched by position, which the compiler
                                                                                                                            // cannot check for the many View and TextView
                                                                                                                            // arguments.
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
        // Reached only when a lookup returned null, and id then holds that lookup's id.
        // getResourceName gives the full "package:type/entry" form, so the message ends in
        // something like ":id/search_input". An id absent from the resources makes getResourceName
        // throw Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates without a parent, so no LayoutParams are derived for the root and nothing is
     * attached; the caller adds the root wherever it belongs.
     */
    @NonNull
    public static SearchScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return SearchScreenBinding2.inflate(inflater, null, false);
    }

    /**
     * parent is handed to the inflater only so the root's layout attributes can become
     * LayoutParams suited to it. attachToRoot stays false because LayoutInflater would otherwise
     * return parent, and bind would then search parent's children instead of the screen's. When
     * attachToParent is true, the root is added with addView, which needs a non-null parent.
     */
    @NonNull
    public static SearchScreenBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.search_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root has been added, so a missing id throws with the view already in
        // parent's hierarchy.
        return SearchScreenBinding2.bind(root);
    }
}
