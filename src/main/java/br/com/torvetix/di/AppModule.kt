package br.com.torvetix.di

import android.content.Context
import br.com.torvetix.data.local.SecurePrefs
import br.com.torvetix.security.IdempotencyManager
import br.com.torvetix.security.TransactionLogger
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** Provedores dos objetos que não têm construtor injetável. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides @Singleton
    fun provideSecurePrefs(@ApplicationContext context: Context): SecurePrefs = SecurePrefs(context)

    @Provides @Singleton
    fun provideTransactionLogger(@ApplicationContext context: Context): TransactionLogger = TransactionLogger(context)

    @Provides @Singleton
    fun provideIdempotencyManager(@ApplicationContext context: Context): IdempotencyManager = IdempotencyManager(context)
}
