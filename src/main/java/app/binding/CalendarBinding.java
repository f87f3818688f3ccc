/*
 * Collects the child views of an inflated layout into one object. bind searches the given view for
 * eighteen children by their ViewIds constants, in a fixed order. It stops with a
 * NullPointerException naming the first id it cannot find. Otherwise it passes them, together with
 * the view cast to RelativeLayout, to the private constructor. The public final fields then give
 * callers the SwipeRefreshLayout, CalendarView, RecyclerView, labels and layouts without searching
 * again. Instances come only from bind, and every looked-up field is non-null once bind returns.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.kizitonwose.calendarview.CalendarView;

import app.ui3.ViewIds;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for a layout holding a CalendarView and a RecyclerView.
 */
public final class CalendarBinding {
  
  /**
   * The view handed to bind, cast to RelativeLayout. It is private and this class offers no
   * accessor for it, so outside code reaches the root through contentLayout.
   */
  private final RelativeLayout rootView;
  
  /**
   * Each public field is assigned once by the constructor and never reassigned. bind null-checks
   * every looked-up view before construction.
   */
  public final SwipeRefreshLayout swipeRefresh;
  public final CalendarView calendar;
  public final TextView titleText;
  public final ImageView imageView;
  public final LinearLayout headerLayout;
  /**
   * bind passes the root view here as well, so contentLayout and rootView are the same object, not
   * a separate child found by id.
   */
  public final RelativeLayout contentLayout;
  public final LinearLayout toolbarLayout;
  public final LinearLayout filterLayout;
  public final LinearLayout sortLayout;
  public final TextView monthLabel;
  public final TextView weekLabel;
  public final TextView dayLabel;
  public final TextView yearLabel;
  public final TextView emptyText;
  public final TextView summaryText;
  public final TextView detailText;
  public final RecyclerView eventList;
  public final TextView footerText;
  public final TextView hintText;
  
  /**
   * Private, so bind is the only way to build an instance. The constructor stores each argument as
   * is, without checks. Many parameters share the type TextView, so swapping two arguments at the
   * call in bind still compiles but wires the wrong view to a field.
   */
  private CalendarBinding(
      RelativeLayout rootView,
      SwipeRefreshLayout swipeRefresh,
      CalendarView calendar,
      TextView titleText,
      ImageView imageView,
      LinearLayout headerLayout,
      RelativeLayout contentLayout,
      LinearLayout toolbarLayout,
      LinearLayout filterLayout,
      LinearLayout sortLayout,
      TextView monthLabel,
      TextView weekLabel,
      TextView dayLabel,
      TextView yearLabel,
      TextView emptyText,
      TextView summaryText,
      TextView detailText,
      RecyclerView eventList,
      TextView footerText,
      TextView hintText) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.calendar = calendar;
    this.titleText = titleText;
    this.imageView = imageView;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.toolbarLayout = toolbarLayout;
    this.filterLayout = filterLayout;
    this.sortLayout = sortLayout;
    this.monthLabel = monthLabel;
    this.weekLabel = weekLabel;
    this.dayLabel = dayLabel;
    this.yearLabel = yearLabel;
    this.emptyText = emptyText;
    this.summaryText = summaryText;
    this.detailText = detailText;
    this.eventList = eventList;
    this.footerText = footerText;
    this.hintText = hintText;
  }
  
  /**
   * Precondition: view is a RelativeLayout whose children include every id below, each with the
   * type it is cast to. A view of another type makes the cast throw ClassCastException. A missing
   * id throws NullPointerException, and the lookups after it are never run.
   */
  public static CalendarBinding bind(View view) {
    // Reused for each lookup so that the exception message resolves the id that was just searched
    // for.
    int id;
    
    id = ViewIds.calendarRefresh;
    // findChildViewById returns null when no child carries the id, and casting null succeeds. This
    // null check, not the cast, is what detects an absent view.
    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(view, id);
    if (swipeRefresh == null) {
      // getResourceName turns the integer id into its "package:type/entry" name, so the message
      // names the layout entry rather than a raw number.
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.calendarView;
    CalendarView calendar = (CalendarView) ViewBindings.findChildViewById(view, id);
    if (calendar == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.calendarTitle;
    TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.calendarImage;
    ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
    if (imageView == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.calendarHeader;
    LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (headerLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // Root view is RelativeLayout
    RelativeLayout rootView = (RelativeLayout) view;
    
    // The root cast just above runs only after the first five lookups succeed. A layout missing
    // one of those fails with NullPointerException before a non-RelativeLayout root could raise
    // ClassCastException.
    id = ViewIds.calendarToolbar;
    LinearLayout toolbarLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (toolbarLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.calendarFilter;
    LinearLayout filterLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (filterLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.calendarSort;
    LinearLayout sortLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
    if (sortLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.monthLabel;
    TextView monthLabel = (TextView) ViewBindings.findChildViewById(view, id);
    if (monthLabel == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.weekLabel;
    TextView weekLabel = (TextView) ViewBindings.findChildViewById(view, id);
    if (weekLabel == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.dayLabel;
    TextView dayLabel = (TextView) ViewBindings.findChildViewById(view, id);
    if (dayLabel == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.yearLabel;
    TextView yearLabel = (TextView) ViewBindings.findChildViewById(view, id);
    if (yearLabel == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.calendarEmptyText;
    TextView emptyText = (TextView) ViewBindings.findChildViewById(view, id);
    if (emptyText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.calendarSummary;
    TextView summaryText = (TextView) ViewBindings.findChildViewById(view, id);
    if (summaryText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.calendarDetail;
    TextView detailText = (TextView) ViewBindings.findChildViewById(view, id);
    if (detailText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.eventList;
    // Cast to RecyclerView, so the layout must declare this id on a RecyclerView or a subclass of
    // it.
    RecyclerView eventList = (RecyclerView) ViewBindings.findChildViewById(view, id);
    if (eventList == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.calendarFooter;
    TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
    if (footerText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    id = ViewIds.calendarHint;
    TextView hintText = (TextView) ViewBindings.findChildViewById(view, id);
    if (hintText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
    
    // rootView appears twice in the argument list: first as the private root, then in the seventh
    // position as contentLayout. The order of the other arguments must match the constructor's
    // parameter order.
    return new CalendarBinding(
        rootView,
        swipeRefresh,
        calendar,
        titleText,
        imageView,
        headerLayout,
        rootView,
        toolbarLayout,
        filterLayout,
        sortLayout,
        monthLabel,
        weekLabel,
        dayLabel,
        yearLabel,
        emptyText,
        summaryText,
        detailText,
        eventList,
        footerText,
        hintText);
  }
}
