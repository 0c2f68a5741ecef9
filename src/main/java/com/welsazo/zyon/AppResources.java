package com.welsazo.zyon;

/**
 * Resource ids under the names the code uses, each the same value as the R field it names.
 */
public final class AppResources {
    public static final class Layout {
        public static final int activitySettings = R.layout.activitySettings;
        public static final int detail_row = R.layout.detail_row;
        public static final int detail_screen = R.layout.detail_screen;
        public static final int dialogOrder = R.layout.dialogOrder;
        public static final int dialogPassword = R.layout.dialogPassword;
        public static final int item_category = R.layout.item_category;
        public static final int item_search_result = R.layout.item_search_result;
        public static final int item_season = R.layout.item_season;
        public static final int linear_text = R.layout.linear_text;
        public static final int product_card = R.layout.product_card;
        public static final int status_row = R.layout.status_row;
        public static final int web_layout = R.layout.web_layout;
    }

    public static final class Id {
        public static final int actionsList = R.id.actionsList;
        public static final int backgroundImage = R.id.backgroundImage;
        public static final int badge = R.id.badge;
        public static final int badge_icon = R.id.badge_icon;
        public static final int cancelButton = R.id.cancelButton;
        public static final int caption1 = R.id.caption1;
        public static final int caption2 = R.id.caption2;
        public static final int caption_text = R.id.caption_text;
        public static final int category_count = R.id.category_count;
        public static final int category_icon = R.id.category_icon;
        public static final int category_name = R.id.category_name;
        public static final int cell1 = R.id.cell1;
        public static final int cell10 = R.id.cell10;
        public static final int cell11 = R.id.cell11;
        public static final int cell2 = R.id.cell2;
        public static final int cell3 = R.id.cell3;
        public static final int cell4 = R.id.cell4;
        public static final int cell5 = R.id.cell5;
        public static final int cell6 = R.id.cell6;
        public static final int cell7 = R.id.cell7;
        public static final int cell8 = R.id.cell8;
        public static final int cell9 = R.id.cell9;
        public static final int confirmButton = R.id.confirmButton;
        public static final int content_layout = R.id.content_layout;
        public static final int detail_row = R.id.detail_row;
        public static final int dialogTitle = R.id.dialogTitle;
        public static final int field_four_text = R.id.field_four_text;
        public static final int field_one_text = R.id.field_one_text;
        public static final int field_three_text = R.id.field_three_text;
        public static final int field_two_text = R.id.field_two_text;
        public static final int fifth_image = R.id.fifth_image;
        public static final int fifth_row = R.id.fifth_row;
        public static final int first_button = R.id.first_button;
        public static final int first_icon = R.id.first_icon;
        public static final int first_image = R.id.first_image;
        public static final int first_label = R.id.first_label;
        public static final int first_row = R.id.first_row;
        public static final int first_text = R.id.first_text;
        public static final int footer = R.id.footer;
        public static final int footer_layout = R.id.footer_layout;
        public static final int footer_text = R.id.footer_text;
        public static final int fourth_icon = R.id.fourth_icon;
        public static final int fourth_image = R.id.fourth_image;
        public static final int fourth_label = R.id.fourth_label;
        public static final int fourth_row = R.id.fourth_row;
        public static final int guide = R.id.guide;
        public static final int icon1 = R.id.icon1;
        public static final int icon10 = R.id.icon10;
        public static final int icon11 = R.id.icon11;
        public static final int icon12 = R.id.icon12;
        public static final int icon13 = R.id.icon13;
        public static final int icon2 = R.id.icon2;
        public static final int icon3 = R.id.icon3;
        public static final int icon4 = R.id.icon4;
        public static final int icon5 = R.id.icon5;
        public static final int icon6 = R.id.icon6;
        public static final int icon7 = R.id.icon7;
        public static final int icon8 = R.id.icon8;
        public static final int icon9 = R.id.icon9;
        public static final int item_list = R.id.item_list;
        public static final int loading_progress = R.id.loading_progress;
        public static final int panel_a = R.id.panel_a;
        public static final int panel_b = R.id.panel_b;
        public static final int passwordInput = R.id.passwordInput;
        public static final int primary_text = R.id.primary_text;
        public static final int progress_bar = R.id.progress_bar;
        public static final int radioAlphabetical = R.id.radioAlphabetical;
        public static final int radioDefault = R.id.radioDefault;
        public static final int search_result_image = R.id.search_result_image;
        public static final int search_result_subtitle = R.id.search_result_subtitle;
        public static final int search_result_title = R.id.search_result_title;
        public static final int season_episodes = R.id.season_episodes;
        public static final int season_title = R.id.season_title;
        public static final int second_button = R.id.second_button;
        public static final int second_image = R.id.second_image;
        public static final int second_label = R.id.second_label;
        public static final int second_progress = R.id.second_progress;
        public static final int second_row = R.id.second_row;
        public static final int second_text = R.id.second_text;
        public static final int secondary_text = R.id.secondary_text;
        public static final int stat_value1 = R.id.stat_value1;
        public static final int stat_value10 = R.id.stat_value10;
        public static final int stat_value11 = R.id.stat_value11;
        public static final int stat_value12 = R.id.stat_value12;
        public static final int stat_value13 = R.id.stat_value13;
        public static final int stat_value14 = R.id.stat_value14;
        public static final int stat_value2 = R.id.stat_value2;
        public static final int stat_value3 = R.id.stat_value3;
        public static final int stat_value4 = R.id.stat_value4;
        public static final int stat_value5 = R.id.stat_value5;
        public static final int stat_value6 = R.id.stat_value6;
        public static final int stat_value7 = R.id.stat_value7;
        public static final int stat_value8 = R.id.stat_value8;
        public static final int stat_value9 = R.id.stat_value9;
        public static final int status_first_icon = R.id.status_first_icon;
        public static final int status_first_text = R.id.status_first_text;
        public static final int status_progress = R.id.status_progress;
        public static final int status_second_icon = R.id.status_second_icon;
        public static final int status_second_text = R.id.status_second_text;
        public static final int status_third_text = R.id.status_third_text;
        public static final int subtitle_text = R.id.subtitle_text;
        public static final int third_button = R.id.third_button;
        public static final int third_image = R.id.third_image;
        public static final int third_label = R.id.third_label;
        public static final int third_row = R.id.third_row;
        public static final int third_text = R.id.third_text;
        public static final int title_text = R.id.title_text;
        public static final int web_view = R.id.web_view;
    }

    public static final class StringRes {
        public static final int changeParentalPassword = R.string.changeParentalPassword;
        public static final int clearChannelHistory = R.string.clearChannelHistory;
        public static final int clearMovieHistory = R.string.clearMovieHistory;
        public static final int clearSeriesHistory = R.string.clearSeriesHistory;
        public static final int historyCleared = R.string.historyCleared;
        public static final int noUserLoggedIn = R.string.noUserLoggedIn;
        public static final int orderAlphabetical = R.string.orderAlphabetical;
        public static final int orderChannels = R.string.orderChannels;
        public static final int orderChannelsTitle = R.string.orderChannelsTitle;
        public static final int orderDefault = R.string.orderDefault;
        public static final int orderMovies = R.string.orderMovies;
        public static final int orderMoviesTitle = R.string.orderMoviesTitle;
        public static final int orderSaved = R.string.orderSaved;
        public static final int orderSeries = R.string.orderSeries;
        public static final int orderSeriesTitle = R.string.orderSeriesTitle;
        public static final int orderTitle = R.string.orderTitle;
        public static final int passwordSaved = R.string.passwordSaved;
        public static final int wrongPassword = R.string.wrongPassword;
    }

    public static final class string {
        public static final int dialogTheme = R.style.DialogTheme;
        public static final int season_episode_count = R.string.season_episode_count;
    }

    public static final class color {
        public static final int default_text = R.color.default_text;
        public static final int dimmed_text = R.color.dimmed_text;
        public static final int highlight_text = R.color.highlight_text;
    }

    public static final class drawable {
        public static final int category_bg_default = R.drawable.category_bg_default;
        public static final int category_bg_focused = R.drawable.category_bg_focused;
        public static final int category_bg_selected = R.drawable.category_bg_selected;
        public static final int image_placeholder = R.drawable.image_placeholder;
    }

    public static final class dimen {
        public static final int spacing = R.dimen.spacing;
    }
}
