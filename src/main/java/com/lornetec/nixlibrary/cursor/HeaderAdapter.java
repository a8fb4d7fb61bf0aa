package com.lornetec.nixlibrary.cursor;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lornetec.nixlibrary.NixHolder;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Contract for adapters that draw sticky headers from a cursor; the shared helper calls
 * getHeaderViewType before newHeaderView, so the type passed to newHeaderView is -1 when the
 * cursor is null or cannot reach the position.
 */
interface HeaderAdapter extends StickyListHeadersAdapter {
    /**
     * Создание видимой itemView для нужной позиции заголовка
     *
     * @param inflater    LayoutInflater для создания view
     * @param parent      Родитель для inflater
     * @param position    Позиция под-заголовка
     * @param headerType  Тип заголовка
     * @return Видимая itemView для нужной позиции заголовка
     */
    @NonNull
    NixHolder newHeaderView(@NonNull LayoutInflater inflater, ViewGroup parent, int position, int headerType);

    /**
     * Привязка itemView для нужной позиции заголовка
     *
     * @param holder      Holder для заголовка
     * @param cursor      Текущий cursor
     */
    void bindHeaderView(@NonNull NixHolder holder, Cursor cursor);

    /**
     * Возвращает тип заголовка
     * @param cursor Курсор, по которому можно распределять типы, от него зависит значение позиции
     * @param position Позиция в списке
     * @return Целое число, означающее тип заголовка
     */
    int getHeaderViewType(Cursor cursor, int position);

    /**
     * May be null; callers must check it before moving the cursor, as the shared helper does.
     */
    @Nullable
    Cursor getCursor();
}
