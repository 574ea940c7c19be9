/*
 * An app widget provider in which each placed widget shows a fixed layout that starts MainService
 * when tapped. onUpdate builds and pushes a RemoteViews for each widget id. onEnabled, which runs
 * when the first instance of this provider is added, notifies WidgetEventHandler. The remaining
 * overrides only call super, and onReceive also logs the incoming action.
 */
package com.velvadex.common.view

import helpers.app.widget.events.WidgetEventHandler

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.RemoteViews

import com.velvadex.common.R
import com.velvadex.common.service.MainService

class MyAppWidgetProvider : AppWidgetProvider() {

    override fun onAppWidgetOptionsChanged(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int, newOptions: Bundle?) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions)
    }

    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        super.onDeleted(context, appWidgetIds)
    }

    override fun onDisabled(context: Context?) {
        super.onDisabled(context)
    }

    override fun onEnabled(context: Context?) {
        super.onEnabled(context)
        WidgetEventHandler.INSTANCE.onWidgetEnabled()
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super dispatches the broadcast to onUpdate, onEnabled and the other callbacks, so it
        // must be kept.
        super.onReceive(context, intent)
        Log.e("widget_log", "MyAppWidgetProvider->onReceive->第33行:"+intent.action)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        val count = appWidgetIds.size

        // Perform this loop procedure for each App Widget that belongs to this provider
        var i = 0
        while (i < count) {
            val appWidgetId = appWidgetIds[i]
            val createWidgetServiceIntent = Intent(context, MainService::class.java)
            // Using appWidgetId as the request code gives each widget its own PendingIntent, even
            // though the Intents are otherwise identical.
            val pendingIntent = PendingIntent.getService(context, appWidgetId, createWidgetServiceIntent, PendingIntent.FLAG_UPDATE_CURRENT)

            val remoteViews = RemoteViews(context.packageName, R.layout.notification_transparent_layout)
            remoteViews.setOnClickPendingIntent(R.id.ll_widget_id, pendingIntent)
            // This replaces the widget's whole previous layout with the new views.
            appWidgetManager.updateAppWidget(appWidgetId,remoteViews)

            i++
        }
    }
}
