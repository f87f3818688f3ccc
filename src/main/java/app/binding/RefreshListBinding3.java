/*
 * Gathers twenty-four child views of an inflated FrameLayout-rooted layout, including a
 * SwipeRefreshLayout, a ScrollView, three ProgressBars and several RelativeLayouts, into public
 * final fields. bind searches for them in a fixed order and throws NullPointerException naming the
 * first id it cannot find. It casts the root to FrameLayout between the tenth and eleventh
 * lookups, then hands everything to the private constructor. The root is stored both as the
 * private rootView and as the public contentFrame. Instances come only from bind, and each
 * looked-up field is non-null once it returns.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a FrameLayout-rooted layout with a SwipeRefreshLayout and a ScrollView.
 */
public final class RefreshListBinding3 {
  
  /**
   * The view given to bind, cast to FrameLayout. It is the same object as contentFrame, and no
   * accessor for it is declared here.
   */
  private final FrameLayout rootView;
  
  public final TextView titleText;
  public final RelativeLayout leftLayout;
  public final RelativeLayout rightLayout;
  public final ProgressBar progressBar;
  /**
   * Declared as plain View, and bind applies no cast to it, so the layout may use any view type
   * for this id.
   */
  public final View divider;
  public final ImageView emptyIcon;
  public final TextView emptyText;
  public final RelativeLayout emptyLayout;
  public final RelativeLayout errorLayout;
  public final LinearLayout toolbarLayout;
  /**
   * Set from the root view itself rather than from a lookup by id.
   */
  public final FrameLayout contentFrame;
  public final RelativeLayout panelLayout;
  public final RelativeLayout bodyLayout;
  public final SwipeRefreshLayout refreshLayout;
  public final TextView infoText;
  public final TextView hintText;
  public final TextView statusText;
  public final RelativeLayout sectionLayout;
  public final RelativeLayout detailLayout;
  public final ProgressBar loadingBar;
  public final ScrollView scrollView;
  public final TextView footerText;
  public final RelativeLayout leftPanel;
  public final RelativeLayout rightPanel;
  public final ProgressBar spinner;
  
  /**
   * Private; only bind calls it. It takes twenty-six parameters: the root plus twenty-five public
   * fields. Several neighbouring parameters share a type (RelativeLayout, TextView, ProgressBar),
   * so their order must match the call in bind exactly, or views land in the wrong fields without
   * any compile error.
   */
  private RefreshListBinding3(
      FrameLayout rootView,
      TextView titleText,
      RelativeLayout leftLayout,
      RelativeLayout rightLayout,
      ProgressBar progressBar,
      View divider,
      ImageView emptyIcon,
      TextView emptyText,
      RelativeLayout emptyLayout,
      RelativeLayout errorLayout,
      LinearLayout toolbarLayout,
      FrameLayout contentFrame,
      RelativeLayout panelLayout,
      RelativeLayout bodyLayout,
      SwipeRefreshLayout refreshLayout,
      TextView infoText,
      TextView hintText,
      TextView statusText,
      RelativeLayout sectionLayout,
      RelativeLayout detailLayout,
      ProgressBar loadingBar,
      ScrollView scrollView,
      TextView footerText,
      RelativeLayout leftPanel,
      RelativeLayout rightPanel,
      ProgressBar spinner) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.progressBar = progressBar;
    this.divider = divider;
    this.emptyIcon = emptyIcon;
    this.emptyText = emptyText;
    this.emptyLayout = emptyLayout;
    this.errorLayout = errorLayout;
    this.toolbarLayout = toolbarLayout;
    this.contentFrame = contentFrame;
    this.panelLayout = panelLayout;
    this.bodyLayout = bodyLayout;
    this.refreshLayout = refreshLayout;
    this.infoText = infoText;
    this.hintText = hintText;
    this.statusText = statusText;
    this.sectionLayout = sectionLayout;
    this.detailLayout = detailLayout;
    this.loadingBar = loadingBar;
    this.scrollView = scrollView;
    this.footerText = footerText;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.spinner = spinner;
  }
  
  /**
   * Precondition: view is a FrameLayout whose children include all twenty-four ids, each declared
   * with the type cast below. A null result for any id throws NullPointerException, and the
   * lookups after it are skipped. A type mismatch throws ClassCastException.
   */
  public static RefreshListBinding3 bind(View view) {
    int id;
    
    // The first ten lookups store the constant in id before searching, so the message built in the
    // throw resolves the same id that failed.
    id = ViewIds.refreshTitle;
    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.refreshLeft;
    RelativeLayout leftLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
    if (leftLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.refreshRight;
    RelativeLayout rightLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
    if (rightLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.refreshProgress;
    ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, id);
    if (progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.refreshDivider;
    // No cast: findChildViewById already returns a View, so only presence is checked.
    View divider = ViewBindings.findChildViewById(view, id);
    if (divider == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.refreshEmptyIcon;
    ImageView emptyIcon = (ImageView) ViewBindings.findChildViewById(view, id);
    if (emptyIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.refreshEmptyText;
    TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
    if (emptyText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.refreshEmptyLayout;
    RelativeLayout emptyLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
    if (emptyLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.refreshErrorLayout;
    RelativeLayout errorLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
    if (errorLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.refreshToolbar;
    LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (toolbarLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // The root view is FrameLayout, we need to cast it
    id = ViewIds.refreshPanel;
    // The cast sits after the tenth lookup. If one of those first ten ids is missing,
    // NullPointerException is thrown before a wrongly typed root can raise ClassCastException.
    FrameLayout rootView = (FrameLayout) view;
    
    // From here on, each lookup passes its ViewIds constant directly to both the search and
    // getResourceName. The message therefore stays correct even though id still holds the value
    // assigned above.
    RelativeLayout panelLayout = (RelativeLayout) ViewBindings.findChildViewById(view, ViewIds.refreshPanel);
    if (panelLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshPanel));
    }
    
    RelativeLayout bodyLayout = (RelativeLayout) ViewBindings.findChildViewById(view, ViewIds.refreshBody);
    if (bodyLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshBody));
    }
    
    // Must be a SwipeRefreshLayout or subclass, otherwise the cast throws ClassCastException
    // before the null check runs.
    SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, ViewIds.refreshLayout);
    if (refreshLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshLayout));
    }
    
    TextView infoText = (TextView) ViewBindings.findChildViewById(view, ViewIds.refreshInfo);
    if (infoText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshInfo));
    }
    
    TextView hintText = (TextView) ViewBindings.findChildViewById(view, ViewIds.refreshHint);
    if (hintText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshHint));
    }
    
    TextView statusText = (TextView) ViewBindings.findChildViewById(view, ViewIds.refreshStatus);
    if (statusText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshStatus));
    }
    
    RelativeLayout sectionLayout = (RelativeLayout) ViewBindings.findChildViewById(view, ViewIds.refreshSection);
    if (sectionLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshSection));
    }
    
    RelativeLayout detailLayout = (RelativeLayout) ViewBindings.findChildViewById(view, ViewIds.refreshDetail);
    if (detailLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshDetail));
    }
    
    ProgressBar loadingBar = (ProgressBar) ViewBindings.findChildViewById(view, ViewIds.refreshLoading);
    if (loadingBar == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshLoading));
    }
    
    // For example, if no child carries ViewIds.refreshScroll, the search returns null. The message
    // then ends with the resource name resolved from ViewIds.refreshScroll, and the remaining
    // three lookups do not run.
    ScrollView scrollView = (ScrollView) ViewBindings.findChildViewById(view, ViewIds.refreshScroll);
    if (scrollView == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshScroll));
    }
    
    TextView footerText = (TextView) ViewBindings.findChildViewById(view, ViewIds.refreshFooter);
    if (footerText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshFooter));
    }
    
    RelativeLayout leftPanel = (RelativeLayout) ViewBindings.findChildViewById(view, ViewIds.refreshLeftPanel);
    if (leftPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshLeftPanel));
    }
    
    RelativeLayout rightPanel = (RelativeLayout) ViewBindings.findChildViewById(view, ViewIds.refreshRightPanel);
    if (rightPanel == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshRightPanel));
    }
    
    // The last of the twenty-four checks. Only after it passes is the binding constructed.
    ProgressBar spinner = (ProgressBar) ViewBindings.findChildViewById(view, ViewIds.refreshSpinner);
    if (spinner == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ViewIds.refreshSpinner));
    }
    
    // rootView is passed twice: first as the private root, and again in the twelfth position,
    // where the constructor expects contentFrame.
    return new RefreshListBinding3(
        rootView,
        titleText,
        leftLayout,
        rightLayout,
        progressBar,
        divider,
        emptyIcon,
        emptyText,
        emptyLayout,
        errorLayout,
        toolbarLayout,
        rootView,
        panelLayout,
        bodyLayout,
        refreshLayout,
        infoText,
        hintText,
        statusText,
        sectionLayout,
        detailLayout,
        loadingBar,
        scrollView,
        footerText,
        leftPanel,
        rightPanel,
        spinner);
  }
}
