/*
 * Converts a list of okhttp Cookie objects to a JSON string for a greenDAO column and back, using
 * Gson with NullStringToEmptyAdapterFactory registered.
 */
package com.selbenix.app.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.selbenix.app.tool.NullStringToEmptyAdapterFactory;

import java.util.List;

import okhttp3.Cookie;

import org.greenrobot.greendao.converter.PropertyConverter;

public class CookieConverter implements PropertyConverter<List<Cookie>, String> {
    @Override
    public String convertToDatabaseValue(List<Cookie> entityProperty) {
        // Null maps to a null column in both directions, and an empty list is written as "[]".
        if (entityProperty == null) {
            return null;
        } else {
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
            // The anonymous TypeToken keeps the List<Cookie> element type, which erasure would
            // drop from a plain List.class.
            return gson.toJson(entityProperty, new TypeToken<List<Cookie>>() {
            }.getType());
        }
    }

    @Override
    public List<Cookie> convertToEntityProperty(String databaseValue) {
        if (databaseValue == null) {
            return null;
        } else {
            // A new Gson with the same setup is built on each call, so both directions use
            // matching adapters.
            Gson gson = new GsonBuilder().registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<>()).create();
            return gson.fromJson(databaseValue, new TypeToken<List<Cookie>>() {
            }.getType());
        }
    }
}
