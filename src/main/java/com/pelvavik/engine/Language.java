/*
 * Maps a two-letter language code to two display names: one in English and one written in that
 * language itself. The constructor chooses both names once. All three fields are public and
 * mutable, so later writes can make them disagree with the code.
 */
package com.pelvavik.engine;

public class Language {

    public String iso2Code;

    public String languageName;

    public String nativeLanguageName;

    /**
     * The switch compares strings exactly, so case matters: "EN" falls through to the default
     * branch. A null code makes the switch throw a NullPointerException, because switching on a
     * String dereferences it; the field assignment just before has already stored the null.
     */
    public Language(String iso2Code) {
        this.iso2Code = iso2Code;
        switch (iso2Code) {
            case "en":
                // English is the one case where a single chained assignment gives both fields the
                // same text.
                languageName = nativeLanguageName = "English";
                break;
            case "ru":
                languageName = "Russian";
                nativeLanguageName = "Русский";
                break;
            case "uk":
                languageName = "Ukrainian";
                nativeLanguageName = "Українська";
                break;
            case "de":
                languageName = "German";
                nativeLanguageName = "Deutsch";
                break;
            case "fr":
                languageName = "French";
                nativeLanguageName = "Français";
                break;
            case "es":
                languageName = "Spanish";
                nativeLanguageName = "Español";
                break;
            case "it":
                languageName = "Italian";
                nativeLanguageName = "Italiano";
                break;
            case "hi":
                languageName = "Hindi";
                nativeLanguageName = "हिन्दी";
                break;
            case "ar":
                languageName = "Arabic";
                nativeLanguageName = "\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629";
                break;
            case "pt":
                languageName = "Portuguese";
                nativeLanguageName = "Português";
                break;
            case "pl":
                languageName = "Polish";
                nativeLanguageName = "Polski";
                break;
            case "ja":
                languageName = "Japanese";
                nativeLanguageName = "日本語";
                break;
            case "ko":
                languageName = "Korean";
                nativeLanguageName = "한국어";
                break;
            case "nl":
                languageName = "Dutch";
                nativeLanguageName = "Nederlands";
                break;
            case "cs":
                languageName = "Czech";
                nativeLanguageName = "Český";
                break;
            case "tr":
                languageName = "Turkish";
                nativeLanguageName = "Türkçe";
                break;
            case "bg":
                languageName = "Bulgarian";
                nativeLanguageName = "Български";
                break;
            case "bn":
                languageName = "Bengali";
                nativeLanguageName = "বাংলা";
                break;
            case "be":
                languageName = "Belarusian";
                nativeLanguageName = "Беларуская";
                break;
            case "hu":
                languageName = "Hungarian";
                nativeLanguageName = "Magyar";
                break;
            case "ca":
                languageName = "Catalan";
                nativeLanguageName = "Català";
                break;
            case "da":
                languageName = "Danish";
                nativeLanguageName = "Dansk";
                break;
            case "id":
                languageName = "Indonesian";
                nativeLanguageName = "bahasa Indonesia";
                break;
            // An unlisted code is used as both names, so "sv" gives languageName "sv" and
            // nativeLanguageName "sv". No exception is thrown, and callers can still show
            // something readable.
            default: {
                languageName = this.iso2Code;
                nativeLanguageName = this.iso2Code;
            }
        }
    }
}
