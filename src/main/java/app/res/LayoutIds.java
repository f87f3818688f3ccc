/*
 * Holds public static int fields naming layout resources for the app's screens. Some fields take
 * their value from the generated R.layout class, others are assigned literal numbers. The fields
 * are not final, so any code can reassign one, and every later reader sees the new value.
 */
package app.res;

// Layout resource ids.
public abstract class LayoutIds {
/**
 * Literal ids keep the values written here whatever the generated resource class holds.
 */
public static int layoutIdA = 2131558429;
public static int layoutIdB = 2131558430;
public static int layoutIdC = 2131558431;
public static int layoutIdD = 2131558440;
// Contacts screens.
public static int fragmentContacts = R.layout.fragment_contacts;
public static int fragmentEmailPopUp = R.layout.fragment_email_pop_up;
public static int contactEmail = R.layout.contact_email_list;
public static int fragment_contact_ticket = R.layout.fragment_contact_ticket;
public static int fragment_contact_ticket_info_one = R.layout.fragment_contact_ticket_info_one;
public static int fragment_contact_ticket_info = R.layout.fragment_contact_ticket_info;
/**
 * A second block of literal ids, kept as written like the first.
 */
public static int layoutIdE = 2131558456;
public static int layoutIdF = 2131558470;
public static int layoutIdG = 2131558471;
public static int layoutIdH = 2131558474;
public static int layoutIdI = 2131558475;
public static int layoutIdJ = 2131558482;
public static int layoutIdK = 2131558504;
public static int layoutIdL = 2131558523;
public static int layoutIdM = 2131558532;
public static int layoutIdN = 2131558550;
public static int layoutIdO = 2131558583;
public static int layoutIdP = 2131558632;
public static int layoutIdQ = 2131558633;
public static int layoutIdR = 2131558666;
/**
 * Layouts for shared calendar pieces, pickers, headers and notes.
 */
public static int eventRow = R.layout.event_row;
public static int screenHeader = R.layout.screen_header;
public static int toolbarScreen = R.layout.toolbar_screen;
public static int monthYearPicker = R.layout.month_year_picker;
public static int singleStringRecyclerViewHolder = R.layout.single_string_recycler_view_holder;
public static int fragmentSearch = R.layout.fragment_search;
public static int note = R.layout.note;
public static int fragmentTimePicker = R.layout.fragment_time_picker;
public static int dayPartCancel = R.layout.day_part_cancel;
/**
 * Points to the same layout as baseCalendarPopoverCardView; reassigning one field does not change
 * the other.
 */
public static int basePopoverCard = R.layout.base_calendar_popover_card_view;
public static int baseCalendarPopoverCardView = R.layout.base_calendar_popover_card_view;
/**
 * Layouts for content selection, detail, host and tabbed pager screens.
 */
public static int activitySelectContentView = R.layout.activity_select_content_view;
public static int calendarMoreFragment = R.layout.calendar_more_fragment;
public static int detail = R.layout.detail;
public static int host = R.layout.host;
public static int tabPager = R.layout.tab_pager;
public static int tabs = R.layout.tabs;
public static int card_item = R.layout.card_item;
public static int web_view = R.layout.web_view;
public static int edit_text = R.layout.edit_text;
/**
 * Layouts for the tax-return, payment and e-file consent screens and their list items.
 */
public static int fragmentInviteSpouseTaxSummary = R.layout.fragment_invite_spouse_tax_summary;
public static int fragment_paper_details = R.layout.fragment_paper_details;
public static int fragment_payment_details = R.layout.fragment_payment_details;
public static int fragmentReviewTaxReturnIntro = R.layout.fragment_review_tax_return_intro;
public static int resultItem = R.layout.result_item;
public static int bottom_sheet = R.layout.bottom_sheet;
public static int fragment_view_tax_return = R.layout.fragment_view_tax_return;
public static int header_item_view_tax_return = R.layout.header_item_view_tax_return;
public static int item_view_tax_return = R.layout.item_view_tax_return;
public static int fragment_upload_efile_consent = R.layout.fragment_upload_efile_consent;
public static int fragmentTasksLayout = R.layout.fragment_tasks_layout;
public static int fragmentTaxReturnInfo = R.layout.fragment_tax_return_info;
public static int item_tax_return_no_impact = R.layout.item_tax_return_no_impact;
public static int item_refund_payment = R.layout.item_refund_payment;
public static int tax_returns_item = R.layout.tax_returns_item;
/**
 * Last field; new layouts can be appended here or taken from R.layout.
 */
public static int fragment_tax_insights = R.layout.fragment_tax_insights;
}
