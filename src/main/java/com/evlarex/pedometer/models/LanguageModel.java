/*
 * Serves both as one language entry, holding a short and a long name, and as a container of such
 * entries. createListLanguage fills the container from the languagelist string array resource
 * through parseStringArray. getLanguageName and getShortNameList project that list into lists of
 * long and short names in the same order, so an index taken from one list matches the other.
 */
package com.evlarex.pedometer.models;

import android.content.Context;

import com.evlarex.pedometer.R;

import java.util.ArrayList;

public class LanguageModel {
    String shortName,longName;

    /**
     * Each parse appends without clearing, so calling createListLanguage twice duplicates every
     * entry.
     */
    ArrayList<LanguageModel> languageModels=new ArrayList<>();

    public LanguageModel(){

    }
    public LanguageModel(String shortName, String longName) {
        this.shortName = shortName;
        this.longName = longName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public ArrayList<LanguageModel> getLanguageModels() {
        return languageModels;
    }

    public void setLanguageModels(ArrayList<LanguageModel> languageModels) {
        this.languageModels = languageModels;
    }

    /**
     * Parses "short|long" entries of a string array resource into language models.
     *
     * @param ctx ctx
     * @param resId resId
     */
    public void parseStringArray(Context ctx, int resId) {
        String[] strings = ctx.getResources().getStringArray(resId);
        for (String s : strings) {
            // A limit of 2 splits only at the first "|", so "en|English|UK" gives short "en" and
            // long "English|UK"; an entry without "|" leaves one element, and split[1] throws.
            String[] split = s.split("\\|", 2);
            languageModels.add(new LanguageModel(split[0],split[1]));
        }
    }
    public ArrayList<String> getLanguageName(){
        ArrayList<String> languageNameList=new ArrayList<>();
        for (int i = 0; i <languageModels.size() ; i++) {
            languageNameList.add(languageModels.get(i).getLongName());
        }
        return languageNameList;
    }

    public ArrayList<String> getShortNameList(){
        ArrayList<String> languageNameList=new ArrayList<>();
        for (int i = 0; i <languageModels.size() ; i++) {
            languageNameList.add(languageModels.get(i).getShortName());
        }
        return languageNameList;
    }

    public void createListLanguage(Context context){
        parseStringArray(context, R.array.languagelist);
    }
}
