/*
 * Holds typed references to the views of the member page layout, so callers reach them through
 * fields instead of repeated ID lookups. A caller either inflates the layout through one of the
 * two inflate overloads, both of which end in bind, or passes an already inflated root straight to
 * bind. bind looks up forty required children by ID in a fixed order and wraps each included
 * sub-layout in its own binding class. It builds the object only after every lookup succeeds; the
 * first missing ID aborts with a NullPointerException that names it. All fields are final and are
 * set once in the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewpager.widget.ViewPager;

import com.app.floatingapptimer.com.R;
import com.app.floatingapptimer.com.views.CustomNestedScrollView;
import androidx.viewbinding.ViewBindings;

/**
 * Instances come only from bind, because the constructor is private. Nothing is cached, so binding
 * the same root twice gives two separate instances that point at the same views.
 */
public final class MemberPageBinding {
    /**
     * This is the very view passed to bind, cast to RelativeLayout, and getRoot exposes it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView adsTv;

    @NonNull
    public final RelativeLayout background;

    /**
     * Holds a wrapper rather than the raw view: bind first finds the view with ID emailDivider,
     * then passes it to RootOnlyBinding.bind. proDetailsCard and proFeaturesCard use the same
     * wrapper type for two other views.
     */
    @NonNull
    public final RootOnlyBinding emailDivider;

    @NonNull
    public final TextView freeFeatures;

    @NonNull
    public final LinearLayout imagesParent;

    @NonNull
    public final ImageView imgA;

    @NonNull
    public final ImageView imgB;

    @NonNull
    public final ImageView imgC;

    @NonNull
    public final ImageView imgD;

    @NonNull
    public final LinearLayout inboxBackground;

    @NonNull
    public final TextView inboxTitleTv;

    /**
     * Typed as plain View, so a view of any class carrying this ID satisfies the lookup.
     */
    @NonNull
    public final View isVisibleMarker;

    /**
     * The lookup result is assigned to CustomNestedScrollView, so the view under this ID must be
     * that class or a subclass. Any other view there makes bind fail with ClassCastException
     * instead of the missing-ID error.
     */
    @NonNull
    public final CustomNestedScrollView nestedScrollView;

    @NonNull
    public final RecoverSubscriptionBinding noMembershipInclude;

    /**
     * pageOne, pageThree and pageTwo each wrap a different binding class. They are declared in
     * alphabetical order rather than page order, and bind and the constructor follow that same
     * order.
     */
    @NonNull
    public final SleepScoreBinding pageOne;

    @NonNull
    public final ReportsRowBinding pageThree;

    @NonNull
    public final TimeSavingButtonBinding pageTwo;

    /**
     * payA through payE each wrap a different binding class around the view with the matching ID,
     * and bind looks them up in letter order.
     */
    @NonNull
    public final GotoBlockingBinding payA;

    @NonNull
    public final LiveTrackingPromptBinding payB;

    @NonNull
    public final FocusModeHintBinding payC;

    @NonNull
    public final GoToSleepBlockingBinding payD;

    @NonNull
    public final IconTitleSubtitleBinding payE;

    @NonNull
    public final TextView premiumFeaturesTitle;

    @NonNull
    public final ProMembershipBinding proMembershipInclude;

    @NonNull
    public final ImageView proPattern;

    @NonNull
    public final LinearLayout promotionParentLl;

    @NonNull
    public final Button saveNameBtn;

    @NonNull
    public final UpgradeBinding savingParentLayout;

    /**
     * sendPremBtn must be an AppCompatButton, while saveNameBtn and testPurchaseButton only need
     * to be a Button, so each ID's view must be at least that class.
     */
    @NonNull
    public final AppCompatButton sendPremBtn;

    @NonNull
    public final TextView statusTitle;

    @NonNull
    public final RelativeLayout toolBar;

    @NonNull
    public final ImageView toolbarIcon;

    @NonNull
    public final EditText userNameEt;

    /**
     * viewpager and viewpagerFreeStuff share a type and differ only by ID, so swapping them in the
     * constructor call would still compile and bind the wrong pager.
     */
    @NonNull
    public final ViewPager viewpager;

    @NonNull
    public final ViewPager viewpagerFreeStuff;

    @NonNull
    public final LinearLayout descriptionLayout;

    @NonNull
    public final LinearLayout proExtrasLayout;

    @NonNull
    public final RootOnlyBinding proDetailsCard;

    @NonNull
    public final RootOnlyBinding proFeaturesCard;

    @NonNull
    public final Button testPurchaseButton;

    private MemberPageBinding(@NonNull RelativeLayout rootView, @NonNull TextView adsTv, @NonNull RelativeLayout background, @NonNull RootOnlyBinding emailDivider, @NonNull TextView freeFeatures, @NonNull LinearLayout imagesParent, @NonNull ImageView imgA, @NonNull ImageView imgB, @NonNull ImageView imgC, @NonNull ImageView imgD, @NonNull LinearLayout inboxBackground, @NonNull TextView inboxTitleTv, @NonNull View isVisibleMarker, @NonNull CustomNestedScrollView nestedScrollView, @NonNull RecoverSubscriptionBinding noMembershipInclude, @NonNull SleepScoreBinding pageOne, @NonNull ReportsRowBinding pageThree, @NonNull TimeSavingButtonBinding pageTwo, @NonNull GotoBlockingBinding payA, @NonNull LiveTrackingPromptBinding payB, @NonNull FocusModeHintBinding payC, @NonNull GoToSleepBlockingBinding payD, @NonNull IconTitleSubtitleBinding payE, @NonNull TextView premiumFeaturesTitle, @NonNull ProMembershipBinding proMembershipInclude, @NonNull ImageView proPattern, @NonNull LinearLayout promotionParentLl, @NonNull Button saveNameBtn, @NonNull UpgradeBinding savingParentLayout, @NonNull AppCompatButton sendPremBtn, @NonNull TextView statusTitle, @NonNull RelativeLayout toolBar, @NonNull ImageView toolbarIcon, @NonNull EditText userNameEt, @NonNull ViewPager viewpager, @NonNull ViewPager viewpagerFreeStuff, @NonNull LinearLayout descriptionLayout, @NonNull LinearLayout proExtrasLayout, @NonNull RootOnlyBinding proDetailsCard, @NonNull RootOnlyBinding proFeaturesCard, @NonNull Button testPurchaseButton) {
        this.rootView = rootView;
        this.adsTv = adsTv;
        this.background = background;
        this.emailDivider = emailDivider;
        this.freeFeatures = freeFeatures;
        this.imagesParent = imagesParent;
        this.imgA = imgA;
        this.imgB = imgB;
        this.imgC = imgC;
        this.imgD = imgD;
        this.inboxBackground = inboxBackground;
        this.inboxTitleTv = inboxTitleTv;
        this.isVisibleMarker = isVisibleMarker;
        this.nestedScrollView = nestedScrollView;
        this.noMembershipInclude = noMembershipInclude;
        this.pageOne = pageOne;
        this.pageThree = pageThree;
        this.pageTwo = pageTwo;
        this.payA = payA;
        this.payB = payB;
        this.payC = payC;
        this.payD = payD;
        this.payE = payE;
        this.premiumFeaturesTitle = premiumFeaturesTitle;
        this.proMembershipInclude = proMembershipInclude;
        this.proPattern = proPattern;
        this.promotionParentLl = promotionParentLl;
        this.saveNameBtn = saveNameBtn;
        this.savingParentLayout = savingParentLayout;
        this.sendPremBtn = sendPremBtn;
        this.statusTitle = statusTitle;
        this.toolBar = toolBar;
        this.toolbarIcon = toolbarIcon;
        this.userNameEt = userNameEt;
        this.viewpager = viewpager;
        this.viewpagerFreeStuff = viewpagerFreeStuff;
        this.descriptionLayout = descriptionLayout;
        this.proExtrasLayout = proExtrasLayout;
        this.proDetailsCard = proDetailsCard;
        this.proFeaturesCard = proFeaturesCard;
        this.testPurchaseButton = testPurchaseButton;
    }

    /**
     * Returns the view handed to bind; after inflate, that is the freshly inflated root, attached
     * to a parent only when the caller asked for it.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false. LayoutInflater then ignores the layout params on the
     * layout's root element, and the caller must add getRoot() to a view hierarchy itself.
     */
    @NonNull
    public static MemberPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MemberPageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true, so that inflate returns the
        // layout's own root, which bind needs, rather than parent. A non-null parent is still used
        // to generate the root's layout params.
        View root = inflater.inflate(R.layout.member_page_activity, parent, false);
        // The root is appended as parent's last child. If attachToParent is true and parent is
        // null, addView throws NullPointerException before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a view inflated elsewhere. Each call repeats all forty lookups and allocates
     * new nested bindings.
     */
    @NonNull
    public static MemberPageBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that it survives the break. Each step assigns it
        // before its lookup, so after a break it holds the ID that failed.
        int id;
        // Any null lookup breaks to the throw after the block, and only a complete pass reaches
        // the return inside it. For example, if adsTv and background are found but emailDivider is
        // not, id equals R.id.emailDivider at the break, the later IDs are never checked, and only
        // emailDivider is reported even if others are missing too.
        missingId: {
            id = R.id.adsTv;
            // findChildViewById searches rootView's descendants for the ID and returns null when
            // none matches. Its result is cast to the assigned type, so a view of another class
            // throws ClassCastException here instead of reaching the missing-ID message.
            TextView adsTv = ViewBindings.findChildViewById(rootView, id);
            if (adsTv == null) {
                break missingId;
            }

            id = R.id.background;
            RelativeLayout background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = R.id.emailDivider;
            // Included layouts are looked up as plain View and only then handed to their own
            // binding class. This check therefore covers just the include's root ID; whatever that
            // class's bind requires of its contents is left to that method.
            View emailDivider = ViewBindings.findChildViewById(rootView, id);
            if (emailDivider == null) {
                break missingId;
            }
            // Any exception thrown by this nested bind propagates directly, skipping the remaining
            // lookups and the missing-ID message below.
            RootOnlyBinding binding_emailDivider = RootOnlyBinding.bind(emailDivider);

            id = R.id.freeFeatures;
            TextView freeFeatures = ViewBindings.findChildViewById(rootView, id);
            if (freeFeatures == null) {
                break missingId;
            }

            id = R.id.imagesParent;
            LinearLayout imagesParent = ViewBindings.findChildViewById(rootView, id);
            if (imagesParent == null) {
                break missingId;
            }

            id = R.id.imgA;
            ImageView imgA = ViewBindings.findChildViewById(rootView, id);
            if (imgA == null) {
                break missingId;
            }

            id = R.id.imgB;
            ImageView imgB = ViewBindings.findChildViewById(rootView, id);
            if (imgB == null) {
                break missingId;
            }

            id = R.id.imgC;
            ImageView imgC = ViewBindings.findChildViewById(rootView, id);
            if (imgC == null) {
                break missingId;
            }

            id = R.id.imgD;
            ImageView imgD = ViewBindings.findChildViewById(rootView, id);
            if (imgD == null) {
                break missingId;
            }

            id = R.id.inboxBackground;
            LinearLayout inboxBackground = ViewBindings.findChildViewById(rootView, id);
            if (inboxBackground == null) {
                break missingId;
            }

            id = R.id.inboxTitleTv;
            TextView inboxTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (inboxTitleTv == null) {
                break missingId;
            }

            id = R.id.isVisibleMarker;
            View isVisibleMarker = ViewBindings.findChildViewById(rootView, id);
            if (isVisibleMarker == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            CustomNestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.noMembershipInclude;
            View noMembershipInclude = ViewBindings.findChildViewById(rootView, id);
            if (noMembershipInclude == null) {
                break missingId;
            }
            RecoverSubscriptionBinding binding_noMembershipInclude = RecoverSubscriptionBinding.bind(noMembershipInclude);

            id = R.id.pageOne;
            View pageOne = ViewBindings.findChildViewById(rootView, id);
            if (pageOne == null) {
                break missingId;
            }
            SleepScoreBinding binding_pageOne = SleepScoreBinding.bind(pageOne);

            id = R.id.pageThree;
            View pageThree = ViewBindings.findChildViewById(rootView, id);
            if (pageThree == null) {
                break missingId;
            }
            ReportsRowBinding binding_pageThree = ReportsRowBinding.bind(pageThree);

            id = R.id.pageTwo;
            View pageTwo = ViewBindings.findChildViewById(rootView, id);
            if (pageTwo == null) {
                break missingId;
            }
            TimeSavingButtonBinding binding_pageTwo = TimeSavingButtonBinding.bind(pageTwo);

            id = R.id.payA;
            View payA = ViewBindings.findChildViewById(rootView, id);
            if (payA == null) {
                break missingId;
            }
            GotoBlockingBinding binding_payA = GotoBlockingBinding.bind(payA);

            id = R.id.payB;
            View payB = ViewBindings.findChildViewById(rootView, id);
            if (payB == null) {
                break missingId;
            }
            LiveTrackingPromptBinding binding_payB = LiveTrackingPromptBinding.bind(payB);

            id = R.id.payC;
            View payC = ViewBindings.findChildViewById(rootView, id);
            if (payC == null) {
                break missingId;
            }
            FocusModeHintBinding binding_payC = FocusModeHintBinding.bind(payC);

            id = R.id.payD;
            View payD = ViewBindings.findChildViewById(rootView, id);
            if (payD == null) {
                break missingId;
            }
            GoToSleepBlockingBinding binding_payD = GoToSleepBlockingBinding.bind(payD);

            id = R.id.payE;
            View payE = ViewBindings.findChildViewById(rootView, id);
            if (payE == null) {
                break missingId;
            }
            IconTitleSubtitleBinding binding_payE = IconTitleSubtitleBinding.bind(payE);

            id = R.id.premiumFeaturesTitle;
            TextView premiumFeaturesTitle = ViewBindings.findChildViewById(rootView, id);
            if (premiumFeaturesTitle == null) {
                break missingId;
            }

            id = R.id.proMembershipInclude;
            View proMembershipInclude = ViewBindings.findChildViewById(rootView, id);
            if (proMembershipInclude == null) {
                break missingId;
            }
            ProMembershipBinding binding_proMembershipInclude = ProMembershipBinding.bind(proMembershipInclude);

            id = R.id.proPattern;
            ImageView proPattern = ViewBindings.findChildViewById(rootView, id);
            if (proPattern == null) {
                break missingId;
            }

            id = R.id.promotionParentLl;
            LinearLayout promotionParentLl = ViewBindings.findChildViewById(rootView, id);
            if (promotionParentLl == null) {
                break missingId;
            }

            id = R.id.saveNameBtn;
            Button saveNameBtn = ViewBindings.findChildViewById(rootView, id);
            if (saveNameBtn == null) {
                break missingId;
            }

            id = R.id.savingParentLayout;
            View savingParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (savingParentLayout == null) {
                break missingId;
            }
            UpgradeBinding binding_savingParentLayout = UpgradeBinding.bind(savingParentLayout);

            id = R.id.sendPremBtn;
            AppCompatButton sendPremBtn = ViewBindings.findChildViewById(rootView, id);
            if (sendPremBtn == null) {
                break missingId;
            }

            id = R.id.statusTitle;
            TextView statusTitle = ViewBindings.findChildViewById(rootView, id);
            if (statusTitle == null) {
                break missingId;
            }

            id = R.id.toolBar;
            RelativeLayout toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.toolbarIcon;
            ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (toolbarIcon == null) {
                break missingId;
            }

            id = R.id.userNameEt;
            EditText userNameEt = ViewBindings.findChildViewById(rootView, id);
            if (userNameEt == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            id = R.id.viewpagerFreeStuff;
            ViewPager viewpagerFreeStuff = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerFreeStuff == null) {
                break missingId;
            }

            id = R.id.descriptionLayout;
            LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
            if (descriptionLayout == null) {
                break missingId;
            }

            id = R.id.proExtrasLayout;
            LinearLayout proExtrasLayout = ViewBindings.findChildViewById(rootView, id);
            if (proExtrasLayout == null) {
                break missingId;
            }

            id = R.id.proDetailsCard;
            View proDetailsCard = ViewBindings.findChildViewById(rootView, id);
            if (proDetailsCard == null) {
                break missingId;
            }
            // Same wrapper class as emailDivider, applied to a different view; each call yields a
            // separate RootOnlyBinding object.
            RootOnlyBinding binding_proDetailsCard = RootOnlyBinding.bind(proDetailsCard);

            id = R.id.proFeaturesCard;
            View proFeaturesCard = ViewBindings.findChildViewById(rootView, id);
            if (proFeaturesCard == null) {
                break missingId;
            }
            RootOnlyBinding binding_proFeaturesCard = RootOnlyBinding.bind(proFeaturesCard);

            id = R.id.testPurchaseButton;
            Button testPurchaseButton = ViewBindings.findChildViewById(rootView, id);
            if (testPurchaseButton == null) {
                break missingId;
            }

            // Reached only when all forty lookups succeeded. The root is cast to RelativeLayout
            // only here, so a root of another type is noticed after every child was found and
            // throws ClassCastException rather than the missing-ID error.
            return new MemberPageBinding((RelativeLayout) rootView, adsTv, background,
                    binding_emailDivider, freeFeatures, imagesParent, imgA, imgB, imgC, imgD,
                    inboxBackground, inboxTitleTv, isVisibleMarker, nestedScrollView,
                    binding_noMembershipInclude, binding_pageOne, binding_pageThree, binding_pageTwo,
                    binding_payA, binding_payB, binding_payC, binding_payD, binding_payE,
                    premiumFeaturesTitle, binding_proMembershipInclude, proPattern, promotionParentLl,
                    saveNameBtn, binding_savingParentLayout, sendPremBtn, statusTitle, toolBar,
                    toolbarIcon, userNameEt, viewpager, viewpagerFreeStuff, descriptionLayout, proExtrasLayout, binding_proDetailsCard, binding_proFeaturesCard, testPurchaseButton);
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        // It throws Resources.NotFoundException if rootView's resources do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a plain NullPointerException, so by type alone callers cannot
        // tell it apart from other null errors.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
