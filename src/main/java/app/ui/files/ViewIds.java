/*
 * Collects view id resources as static int fields, grouped by naming style: snake_case resource
 * names first, camelCase card and row ids last.
 */
package app.ui.files;

public abstract class ViewIds {
    public static int actionContainer = R.id.action_container;
    public static int actionText = R.id.action_text;
    public static int title = R.id.title;

    /**
     * These names match fields SubFolderCellView reads from its progress card binding, such as
     * leadingIcon, badgeIcon, detailText, labelText, footerText and infoLayout.
     */
    public static int leadingIcon = R.id.leading_icon;
    public static int badgeIcon = R.id.badge_icon;
    public static int bodyText = R.id.body_text;
    public static int detailText = R.id.detail_text;
    public static int footerText = R.id.footer_text;
    public static int infoLayout = R.id.info_layout;
    public static int labelText = R.id.label_text;
    public static int progressBar = R.id.progress_bar;
    public static int progressBody = R.id.progress_body;
    public static int progressFooter = R.id.progress_footer;
    public static int progressTitle = R.id.progress_title;
    public static int textInput = R.id.text_input;

    /**
     * contentLayout, subtitleText, statusIcon and valueText match the fields FolderCellView reads
     * from its status row binding.
     */
    public static int contentLayout = R.id.content_layout;
    public static int subtitleText = R.id.subtitle_text;

    public static int statusIcon = R.id.status_icon;
    public static int valueText = R.id.value_text;

    /**
     * The card and row ids point at camelCase resource names apart from the snake_case ids above,
     * so two ids sharing a suffix, such as badgeIcon and cardBadgeIcon, refer to different
     * resources.
     */
    public static int cardLeadingIcon = R.id.cardLeadingIcon;
    public static int cardActionIcon = R.id.cardActionIcon;
    public static int cardTitleText = R.id.cardTitleText;
    public static int cardProgressBar = R.id.cardProgressBar;
    public static int cardBodyLayout = R.id.cardBodyLayout;
    public static int cardBadgeIcon = R.id.cardBadgeIcon;
    public static int cardLabelText = R.id.cardLabelText;
    public static int cardDetailText = R.id.cardDetailText;
    public static int cardInfoLayout = R.id.cardInfoLayout;
    public static int cardFooterText = R.id.cardFooterText;
    public static int cardWrapperLayout = R.id.cardWrapperLayout;
    public static int rowIconImage = R.id.rowIconImage;
    public static int rowContentLayout = R.id.rowContentLayout;
    public static int rowDivider = R.id.rowDivider;
    public static int rowStatusIcon = R.id.rowStatusIcon;
    public static int rowTitleText = R.id.rowTitleText;
    public static int rowSubtitleText = R.id.rowSubtitleText;
    public static int rowValueText = R.id.rowValueText;
    public static int rowFooterLayout = R.id.rowFooterLayout;
}
