/*
 * Holds typed references to a ConstraintLayout root and the fifty child views of the
 * constraint_item layout, so callers read fields instead of searching the tree themselves.
 * Instances come only from bind, which both inflate overloads call after inflating
 * R.layout.constraint_item and, if asked, adding the new tree to a parent. bind looks the fifty
 * ids up one at a time in a fixed order and builds the binding only when every lookup succeeds.
 * The first missing id ends the search and is reported by resource name in a NullPointerException.
 * A finished binding never changes which views it points to.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.welsazo.zyon.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Implements ViewBinding so code written against that interface can read getRoot; the class is
 * final and its constructor private, so bind is the single place in this class where an instance
 * is made.
 */
public final class ConstraintItemBinding implements ViewBinding {
    /**
     * The view passed to bind, held as ConstraintLayout after the cast there; it stays private and
     * is read through getRoot, while every child view below is a public final field that callers
     * can configure but not reassign.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * toppadding and bottompadding are typed ConstraintLayout, so the layout must declare those
     * ids on ConstraintLayout elements or subclasses; bind casts each lookup, and a different
     * element type fails with ClassCastException rather than the missing-view exception.
     */
    @NonNull
    public final ConstraintLayout toppadding;

    /**
     * Looked up right after toppadding; when toppadding is absent this lookup never runs, and the
     * error names toppadding instead.
     */
    @NonNull
    public final ConstraintLayout bottompadding;

    /**
     * Thirteen ImageView fields numbered 1 to 13; bind resolves them in numeric order, so when
     * several are missing the exception names the lowest-numbered one, e.g. with imageView4 and
     * imageView9 both absent it reports imageView4.
     */
    @NonNull
    public final ImageView imageView1;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final ImageView imageView3;

    @NonNull
    public final ImageView imageView4;

    @NonNull
    public final ImageView imageView5;

    @NonNull
    public final ImageView imageView6;

    @NonNull
    public final ImageView imageView7;

    @NonNull
    public final ImageView imageView8;

    @NonNull
    public final ImageView imageView9;

    @NonNull
    public final ImageView imageView10;

    @NonNull
    public final ImageView imageView11;

    @NonNull
    public final ImageView imageView12;

    @NonNull
    public final ImageView imageView13;

    /**
     * Thirteen ConstraintLayout children, separate from the root; each is looked up only after all
     * thirteen numbered image views have been found.
     */
    @NonNull
    public final ConstraintLayout constraintLayout1;

    @NonNull
    public final ConstraintLayout constraintLayout2;

    @NonNull
    public final ConstraintLayout constraintLayout3;

    @NonNull
    public final ConstraintLayout constraintLayout4;

    @NonNull
    public final ConstraintLayout constraintLayout5;

    @NonNull
    public final ConstraintLayout constraintLayout6;

    @NonNull
    public final ConstraintLayout constraintLayout7;

    @NonNull
    public final ConstraintLayout constraintLayout8;

    @NonNull
    public final ConstraintLayout constraintLayout9;

    @NonNull
    public final ConstraintLayout constraintLayout10;

    @NonNull
    public final ConstraintLayout constraintLayout11;

    @NonNull
    public final ConstraintLayout constraintLayout12;

    @NonNull
    public final ConstraintLayout constraintLayout13;

    /**
     * These TextView fields, like the other text fields below, only expose the views; nothing in
     * this class writes text or changes any view, it stores references and nothing more.
     */
    @NonNull
    public final TextView titlesubpadding;

    @NonNull
    public final TextView subtitlepadding;

    /**
     * Resolved between the two padding text views and the progress bar; it is the fourteenth
     * ImageView in the binding and sits outside the run imageView1 to imageView13.
     */
    @NonNull
    public final ImageView imageviewpadding;

    /**
     * R.id.progresspadding is also looked up in ProgressItemBinding; resource ids are shared by
     * name across layouts, but a lookup finds only views inside the tree passed to bind, so each
     * binding gets the progress bar of its own tree.
     */
    @NonNull
    public final ProgressBar progresspadding;

    @NonNull
    public final TextView progresstxtpadding;

    /**
     * Field names are the camel-case form of resource names, e.g. txtVoiceRecognize for
     * R.id.txt_voice_recognize, bluetoothH for R.id.bluetooth_h and txtFreesize2 for
     * R.id.txt_freesize_2; renaming an id in the layout breaks the R.id reference in bind at
     * compile time, while the field keeps its old name unless changed here by hand.
     */
    @NonNull
    public final TextView txtVoiceRecognize;

    /**
     * iptag through txtIdTemp keep the same order in the fields, the constructor parameters, the
     * assignments and the lookups in bind, which keeps the long positional constructor call in
     * bind lined up with the parameter list.
     */
    @NonNull
    public final TextView iptag;

    @NonNull
    public final TextView bluetoothH;

    @NonNull
    public final TextView idWifi;

    @NonNull
    public final TextView idMw;

    @NonNull
    public final TextView idMh;

    @NonNull
    public final TextView tvToken;

    @NonNull
    public final TextView tvSpan;

    @NonNull
    public final TextView textview4padding;

    @NonNull
    public final TextView txtVidSt;

    @NonNull
    public final TextView txtFoldercount;

    @NonNull
    public final TextView txtMount;

    @NonNull
    public final TextView txtFreesize;

    @NonNull
    public final TextView txtFreesize2;

    @NonNull
    public final TextView txtIdFan;

    /**
     * The only ConstraintLayout among the trailing fields; bind casts its lookup to
     * ConstraintLayout, so the element with id lineartemp has to be a ConstraintLayout or a
     * subclass.
     */
    @NonNull
    public final ConstraintLayout lineartemp;

    /**
     * txtIdTemp is the last lookup in bind; the constructor runs only once this view is found as
     * well.
     */
    @NonNull
    public final TextView txtIdTemp;

    private ConstraintItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout toppadding,
            @NonNull ConstraintLayout bottompadding, @NonNull ImageView imageView1,
            @NonNull ImageView imageView2, @NonNull ImageView imageView3,
            @NonNull ImageView imageView4, @NonNull ImageView imageView5,
            @NonNull ImageView imageView6, @NonNull ImageView imageView7,
            @NonNull ImageView imageView8, @NonNull ImageView imageView9,
            @NonNull ImageView imageView10, @NonNull ImageView imageView11,
            @NonNull ImageView imageView12, @NonNull ImageView imageView13,
            @NonNull ConstraintLayout constraintLayout1, @NonNull ConstraintLayout constraintLayout2,
            @NonNull ConstraintLayout constraintLayout3, @NonNull ConstraintLayout constraintLayout4,
            @NonNull ConstraintLayout constraintLayout5, @NonNull ConstraintLayout constraintLayout6,
            @NonNull ConstraintLayout constraintLayout7, @NonNull ConstraintLayout constraintLayout8,
            @NonNull ConstraintLayout constraintLayout9, @NonNull ConstraintLayout constraintLayout10,
            @NonNull ConstraintLayout constraintLayout11, @NonNull ConstraintLayout constraintLayout12,
            @NonNull ConstraintLayout constraintLayout13, @NonNull TextView titlesubpadding,
            @NonNull TextView subtitlepadding,
            @NonNull ImageView imageviewpadding, @NonNull ProgressBar progresspadding,
            @NonNull TextView progresstxtpadding, @NonNull TextView txtVoiceRecognize, @NonNull TextView iptag,
            @NonNull TextView bluetoothH, @NonNull TextView idWifi, @NonNull TextView idMw,
            @NonNull TextView idMh, @NonNull TextView tvToken, @NonNull TextView tvSpan,
            @NonNull TextView textview4padding, @NonNull TextView txtVidSt, @NonNull TextView txtFoldercount,
            @NonNull TextView txtMount, @NonNull TextView txtFreesize, @NonNull TextView txtFreesize2,
            @NonNull TextView txtIdFan,
            @NonNull ConstraintLayout lineartemp, @NonNull TextView txtIdTemp) {
        this.rootLayout = rootView;
        // Each parameter goes into the field of the same name; adding a view means adding a field,
        // a parameter, an assignment here, a lookup in bind and an argument in bind's constructor
        // call, all in matching positions.
        this.toppadding = toppadding;
        this.bottompadding = bottompadding;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.imageView4 = imageView4;
        this.imageView5 = imageView5;
        this.imageView6 = imageView6;
        this.imageView7 = imageView7;
        this.imageView8 = imageView8;
        this.imageView9 = imageView9;
        this.imageView10 = imageView10;
        this.imageView11 = imageView11;
        this.imageView12 = imageView12;
        this.imageView13 = imageView13;
        this.constraintLayout1 = constraintLayout1;
        this.constraintLayout2 = constraintLayout2;
        this.constraintLayout3 = constraintLayout3;
        this.constraintLayout4 = constraintLayout4;
        this.constraintLayout5 = constraintLayout5;
        this.constraintLayout6 = constraintLayout6;
        this.constraintLayout7 = constraintLayout7;
        this.constraintLayout8 = constraintLayout8;
        this.constraintLayout9 = constraintLayout9;
        this.constraintLayout10 = constraintLayout10;
        this.constraintLayout11 = constraintLayout11;
        this.constraintLayout12 = constraintLayout12;
        this.constraintLayout13 = constraintLayout13;
        this.titlesubpadding = titlesubpadding;
        this.subtitlepadding = subtitlepadding;
        this.imageviewpadding = imageviewpadding;
        this.progresspadding = progresspadding;
        this.progresstxtpadding = progresstxtpadding;
        this.txtVoiceRecognize = txtVoiceRecognize;
        this.iptag = iptag;
        this.bluetoothH = bluetoothH;
        this.idWifi = idWifi;
        this.idMw = idMw;
        this.idMh = idMh;
        this.tvToken = tvToken;
        this.tvSpan = tvSpan;
        this.textview4padding = textview4padding;
        this.txtVidSt = txtVidSt;
        this.txtFoldercount = txtFoldercount;
        this.txtMount = txtMount;
        this.txtFreesize = txtFreesize;
        this.txtFreesize2 = txtFreesize2;
        this.txtIdFan = txtIdFan;
        this.lineartemp = lineartemp;
        this.txtIdTemp = txtIdTemp;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to ConstraintLayout as a covariant
     * override, so callers get ConstraintLayout methods without a cast; the object returned is the
     * same one bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }

    /**
     * Inflates with no parent and without attaching, so the root element's layout_ attributes have
     * no parent to build LayoutParams from; the caller adds the returned root to a container, e.g.
     * through setContentView(binding.getRoot()).
     */
    @NonNull
    public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToRoot) {
        // parent is still handed to the inflater even though the inflater does not attach, so the
        // root gets LayoutParams generated for that parent's type before any addView call.
        var root = inflater.inflate(R.layout.constraint_item, parent,
                        false);
        if (attachToRoot) {
            // The view joins parent before bind runs, so if bind then throws for a missing id, the
            // inflated tree stays attached to parent.
            parent.addView(root);
        }
        // A missing view surfaces from here as the NullPointerException built at the end of bind;
        // a layout whose root is not a ConstraintLayout fails with ClassCastException instead, but
        // only after all fifty children have been found, because the root cast happens in the
        // constructor call.
        return bind(root);
    }

    /**
     * Checks that view holds all fifty expected children with the expected types and wraps them;
     * view must be a ConstraintLayout at the root of a constraint_item tree, whether it came from
     * inflate here or was inflated elsewhere from the same layout.
     */
    @NonNull
    public static ConstraintItemBinding bind(@NonNull View view) {
        // id always holds the lookup in progress, so the exception below names the missing view
        int id = R.id.toppadding;
        // The cast applies to the lookup result before the null test; casting null is allowed, so
        // an absent view reaches the if below as null, while a present view of another type throws
        // ClassCastException right here.
        var toppadding = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        // Each if guards the next lookup, so the lookups stop at the first null and control drops
        // past all the closing braces to the error code at the end; no branch in the chain has an
        // else.
        if (toppadding != null) {
            id = R.id.bottompadding;
            // Example: if the tree has toppadding but no bottompadding, id is now
            // R.id.bottompadding, this lookup returns null, the if fails, and the exception
            // message ends with the resource name of bottompadding.
            var bottompadding = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (bottompadding != null) {
                id = R.id.imageView1;
                // The numbered image views are found one per level, 1 to 13; each step first
                // overwrites id and then searches, which keeps id pointing at the lookup that
                // failed.
                var imageView1 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageView1 != null) {
                    id = R.id.imageView2;
                    var imageView2 = (ImageView) ViewBindings.findChildViewById(view, id);
                    if (imageView2 != null) {
                        id = R.id.imageView3;
                        var imageView3 = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (imageView3 != null) {
                            id = R.id.imageView4;
                            var imageView4 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (imageView4 != null) {
                                id = R.id.imageView5;
                                var imageView5 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (imageView5 != null) {
                                    id = R.id.imageView6;
                                    var imageView6 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (imageView6 != null) {
                                        id = R.id.imageView7;
                                        // findChildViewById walks the subtree below view again for
                                        // every id, so binding cost grows with the number of ids
                                        // times the size of the tree; the cost is paid once per
                                        // bind call, not on later field reads.
                                        var imageView7 = (ImageView) ViewBindings.findChildViewById(view, id);
                                        if (imageView7 != null) {
                                            id = R.id.imageView8;
                                            var imageView8 = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (imageView8 != null) {
                                                id = R.id.imageView9;
                                                var imageView9 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                if (imageView9 != null) {
                                                    id = R.id.imageView10;
                                                    // findViewById returns the first match in its
                                                    // depth-first search, so if two views in the tree
                                                    // share an id such as R.id.imageView10, the field
                                                    // gets whichever the search meets first and the
                                                    // other is not bound.
                                                    var imageView10 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (imageView10 != null) {
                                                        id = R.id.imageView11;
                                                        var imageView11 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (imageView11 != null) {
                                                            id = R.id.imageView12;
                                                            var imageView12 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                            if (imageView12 != null) {
                                                                id = R.id.imageView13;
                                                                // imageView13 closes the numbered run; once this
                                                                // check passes, fifteen views are in hand, the two
                                                                // padding layouts and thirteen images.
                                                                var imageView13 = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                if (imageView13 != null) {
                                                                    id = R.id.constraintLayout1;
                                                                    // The lookup covers only descendants of view:
                                                                    // findChildViewById searches each child of the root,
                                                                    // so giving the root element itself one of these ids
                                                                    // would still leave the result null.
                                                                    var constraintLayout1 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (constraintLayout1 != null) {
                                                                        id = R.id.constraintLayout2;
                                                                        var constraintLayout2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (constraintLayout2 != null) {
                                                                            id = R.id.constraintLayout3;
                                                                            var constraintLayout3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (constraintLayout3 != null) {
                                                                                id = R.id.constraintLayout4;
                                                                                var constraintLayout4 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (constraintLayout4 != null) {
                                                                                    id = R.id.constraintLayout5;
                                                                                    var constraintLayout5 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                    if (constraintLayout5 != null) {
                                                                                        id = R.id.constraintLayout6;
                                                                                        var constraintLayout6 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                        if (constraintLayout6 != null) {
                                                                                            id = R.id.constraintLayout7;
                                                                                            var constraintLayout7 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                            if (constraintLayout7 != null) {
                                                                                                id = R.id.constraintLayout8;
                                                                                                var constraintLayout8 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                if (constraintLayout8 != null) {
                                                                                                    id = R.id.constraintLayout9;
                                                                                                    var constraintLayout9 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                    if (constraintLayout9 != null) {
                                                                                                        id = R.id.constraintLayout10;
                                                                                                        var constraintLayout10 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                        if (constraintLayout10 != null) {
                                                                                                            id = R.id.constraintLayout11;
                                                                                                            var constraintLayout11 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                            if (constraintLayout11 != null) {
                                                                                                                id = R.id.constraintLayout12;
                                                                                                                var constraintLayout12 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                if (constraintLayout12 != null) {
                                                                                                                    id = R.id.constraintLayout13;
                                                                                                                    // When this check passes, 28 of the 50 lookups have
                                                                                                                    // succeeded: two padding layouts, thirteen image
                                                                                                                    // views and thirteen constraint layouts.
                                                                                                                    var constraintLayout13 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (constraintLayout13 != null) {
                                                                                                                        id = R.id.titlesubpadding;
                                                                                                                        // From here the chain moves on to text, image and
                                                                                                                        // progress views; the type expected at each step is
                                                                                                                        // the one named in the cast on that line.
                                                                                                                        var titlesubpadding = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (titlesubpadding != null) {
                                                                                                                            id = R.id.subtitlepadding;
                                                                                                                            var subtitlepadding = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (subtitlepadding != null) {
                                                                                                                                id = R.id.imageviewpadding;
                                                                                                                                var imageviewpadding = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (imageviewpadding != null) {
                                                                                                                                    id = R.id.progresspadding;
                                                                                                                                    // Any ProgressBar subclass declared in the layout
                                                                                                                                    // also passes this cast, just as subclasses pass the
                                                                                                                                    // other casts in this method.
                                                                                                                                    var progresspadding = (ProgressBar) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (progresspadding != null) {
                                                                                                                                        id = R.id.progresstxtpadding;
                                                                                                                                        var progresstxtpadding = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (progresstxtpadding != null) {
                                                                                                                                            id = R.id.txt_voice_recognize;
                                                                                                                                            // The local and field are named txtVoiceRecognize,
                                                                                                                                            // but the exception text comes from the resource
                                                                                                                                            // table, so a failure here reports
                                                                                                                                            // txt_voice_recognize rather than the Java name.
                                                                                                                                            var txtVoiceRecognize = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (txtVoiceRecognize != null) {
                                                                                                                                                id = R.id.iptag;
                                                                                                                                                var iptag = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (iptag != null) {
                                                                                                                                                    id = R.id.bluetooth_h;
                                                                                                                                                    var bluetoothH = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (bluetoothH != null) {
                                                                                                                                                        id = R.id.id_wifi;
                                                                                                                                                        var idWifi = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (idWifi != null) {
                                                                                                                                                            id = R.id.id_mw;
                                                                                                                                                            var idMw = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (idMw != null) {
                                                                                                                                                                id = R.id.id_mh;
                                                                                                                                                                var idMh = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (idMh != null) {
                                                                                                                                                                    id = R.id.tv_token;
                                                                                                                                                                    // tvToken is the fortieth lookup; a layout missing
                                                                                                                                                                    // both tvToken and any later view is reported as
                                                                                                                                                                    // missing tvToken, since the chain never reaches the
                                                                                                                                                                    // later ids.
                                                                                                                                                                    var tvToken = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (tvToken != null) {
                                                                                                                                                                        id = R.id.tv_span;
                                                                                                                                                                        var tvSpan = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (tvSpan != null) {
                                                                                                                                                                            id = R.id.textview4padding;
                                                                                                                                                                            var textview4padding = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (textview4padding != null) {
                                                                                                                                                                                id = R.id.txt_vid_st;
                                                                                                                                                                                var txtVidSt = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (txtVidSt != null) {
                                                                                                                                                                                    id = R.id.txt_foldercount;
                                                                                                                                                                                    // txtFoldercount is the forty-fourth lookup; six
                                                                                                                                                                                    // more follow, txtMount, txtFreesize, txtFreesize2,
                                                                                                                                                                                    // txtIdFan, lineartemp and txtIdTemp.
                                                                                                                                                                                    var txtFoldercount = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                    if (txtFoldercount != null) {
                                                                                                                                                                                        id = R.id.txt_mount;
                                                                                                                                                                                        var txtMount = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                        if (txtMount != null) {
                                                                                                                                                                                            id = R.id.txt_freesize;
                                                                                                                                                                                            var txtFreesize = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                            if (txtFreesize != null) {
                                                                                                                                                                                                // txt_freesize_2 is a separate id from txt_freesize;
                                                                                                                                                                                                // both are required, so a layout that drops either
                                                                                                                                                                                                // one fails even when the other is present.
                                                                                                                                                                                                id = R.id.txt_freesize_2;
                                                                                                                                                                                                var txtFreesize2 = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                if (txtFreesize2 != null) {
                                                                                                                                                                                                    id = R.id.txt_id_fan;
                                                                                                                                                                                                    var txtIdFan = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                    if (txtIdFan != null) {
                                                                                                                                                                                                        id = R.id.lineartemp;
                                                                                                                                                                                                        // If lineartemp is missing, 48 views have already
                                                                                                                                                                                                        // been found and are dropped; nothing is kept from a
                                                                                                                                                                                                        // failed bind, as the locals go out of scope when
                                                                                                                                                                                                        // the exception is thrown.
                                                                                                                                                                                                        var lineartemp = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                        if (lineartemp != null) {
                                                                                                                                                                                                            id = R.id.txt_id_temp;
                                                                                                                                                                                                            // This fiftieth lookup is the last gate; if
                                                                                                                                                                                                            // txtIdTemp is present, every local above is
                                                                                                                                                                                                            // non-null and the constructor can receive them all.
                                                                                                                                                                                                            var txtIdTemp = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                                            if (txtIdTemp != null) {
                                                                                                                                                                                                                // Arguments are positional and must follow the
                                                                                                                                                                                                                // constructor's parameter order exactly; the
                                                                                                                                                                                                                // children include fourteen ImageView, sixteen
                                                                                                                                                                                                                // ConstraintLayout and nineteen TextView parameters,
                                                                                                                                                                                                                // so a swap between two of the same type compiles.
                                                                                                                                                                                                                // The cast of view to ConstraintLayout runs here,
                                                                                                                                                                                                                // after every lookup.
                                                                                                                                                                                                                return new ConstraintItemBinding(
                                                                                                                                                                                                                        (ConstraintLayout) view, toppadding, bottompadding,
                                                                                                                                                                                                                        imageView1, imageView2, imageView3, imageView4,
                                                                                                                                                                                                                        imageView5, imageView6, imageView7, imageView8,
                                                                                                                                                                                                                        imageView9, imageView10, imageView11, imageView12,
                                                                                                                                                                                                                        imageView13, constraintLayout1, constraintLayout2,
                                                                                                                                                                                                                        constraintLayout3, constraintLayout4, constraintLayout5,
                                                                                                                                                                                                                        constraintLayout6, constraintLayout7, constraintLayout8,
                                                                                                                                                                                                                        constraintLayout9, constraintLayout10, constraintLayout11,
                                                                                                                                                                                                                        constraintLayout12, constraintLayout13, titlesubpadding,
                                                                                                                                                                                                                        subtitlepadding, imageviewpadding, progresspadding,
                                                                                                                                                                                                                        progresstxtpadding, txtVoiceRecognize, iptag, bluetoothH,
                                                                                                                                                                                                                        idWifi, idMw, idMh, tvToken, tvSpan, textview4padding,
                                                                                                                                                                                                                        txtVidSt, txtFoldercount, txtMount, txtFreesize,
                                                                                                                                                                                                                        txtFreesize2, txtIdFan, lineartemp, txtIdTemp);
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
        // Reached only when some lookup returned null, because the success path returns from
        // inside the chain; id then holds the failed lookup, and getResourceName turns it into a
        // full name in package:type/entry form, e.g. ending in id/txt_mount when txt_mount was the
        // first absent view.
        String missingId = view.getResources().getResourceName(id);
        // NullPointerException is thrown although no null was dereferenced, so callers of bind or
        // inflate that want to handle a mismatched layout must catch this type; the message is the
        // fixed prefix followed by the resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
