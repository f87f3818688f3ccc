/*
 * Declares a callback interface whose members all come from TitleProvider.
 */
package app.adapter;

import app.ui2.TitleProvider;

interface AppCallback : TitleProvider
