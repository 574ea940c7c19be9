/*
 * The shared base of these bindings. It keeps one dirty flag, which starts set, is set again by
 * invalidateAll and is cleared by executeBindings; hasPendingBindings reports it. It observes no
 * fields and accepts no variables, so a subclass that binds data overrides setVariable and
 * executeBindings and calls super to clear the flag.
 */
package com.velvadex.common.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * What the data-binding generator writes into every binding class: the dirty flag that
 * {@link #executePendingBindings()} checks, and no observed fields.
 */
abstract class BindingBase extends ViewDataBinding {
    /**
     * Starts true, so the first executePendingBindings runs executeBindings.
     */
    private boolean dirty = true;

    BindingBase(Object bindingComponent, View root) {
        // 0 observed local fields, which is why onFieldChange can answer false to every call.
        super(bindingComponent, root, 0);
        // Tags the root with this binding, so the binding can be found again from the view.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        // The rebind is requested outside the lock, after the flag is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
    }
}
