package com.pelvavik.engine;

/**
 * Maps a two-letter language code to a pair of display names; the code itself is kept as given.
 */
public class Language {

    public String iso2Code;

    public String languageName;

    public String nativeLanguageName;

    public Language(String iso2Code) {
        this.iso2Code = iso2Code;
        // A null code throws NullPointerException here, because a switch on a String dereferences
        // it.
        switch (iso2Code) {
            case "en":
                // Both fields share one string because English reads the same either way.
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
                languageName = "Français";
                nativeLanguageName = "French";
                break;
            case "es":
                languageName = "Spanish";
                nativeLanguageName = "Español";
                break;
            case "it":
                languageName = "Italiano";
                nativeLanguageName = "Italian";
                break;
            case "hi":
                languageName = "हिन्दी";
                nativeLanguageName = "Hindi";
                break;
            case "ar":
                // Written as Unicode escapes, so the text survives any source-file encoding.
                languageName = "\u0627\u0644\u0639\u064e\u0631\u064e\u0628\u0650\u064a\u064e\u0651\u0629";
                nativeLanguageName = "Arabic";
                break;
            case "pt":
                languageName = "Português";
                nativeLanguageName = "Portuguese";
                break;
            case "pl":
                languageName = "Polish";
                nativeLanguageName = "Polski";
                break;
            case "ja":
                languageName = "日本語";
                nativeLanguageName = "Japanese";
                break;
            case "ko":
                languageName = "한국어";
                nativeLanguageName = "Korean";
                break;
            case "nl":
                languageName = "Nederlands";
                nativeLanguageName = "Dutch";
                break;
            case "cs":
                languageName = "Český";
                nativeLanguageName = "Czech";
                break;
            case "tr":
                languageName = "Türkçe";
                nativeLanguageName = "Turkish";
                break;
            case "bg":
                languageName = "Български";
                nativeLanguageName = "Bulgarian";
                break;
            case "bn":
                languageName = "বাংলা";
                nativeLanguageName = "Bengali";
                break;
            case "be":
                languageName = "Belarusian";
                nativeLanguageName = "Беларуская";
                break;
            case "hu":
                languageName = "Magyar";
                nativeLanguageName = "Hungarian";
                break;
            case "ca":
                languageName = "Català";
                nativeLanguageName = "Catalan";
                break;
            case "da":
                languageName = "Dansk";
                nativeLanguageName = "Danish";
                break;
            case "id":
                languageName = "bahasa Indonesia";
                nativeLanguageName = "Indonesian";
                break;
            // Any code not listed falls back to the code itself for both names, so neither name is
            // ever null after construction.
            default: {
                languageName = this.iso2Code;
                nativeLanguageName = this.iso2Code;
            }
        }
    }
}
