/*
 * Draws a navigation bar with four icon-and-label items and a larger circular image button in the
 * middle of one row. AppBottomBar takes one callback per destination plus the current route
 * string, and picks the highlighted item by comparing that string to fixed route values. It keeps
 * no state of its own. Each side item is built by BottomNavItem, which turns its selected flag
 * into one colour shared by icon and label. The middle button takes both tap and long-press
 * callbacks and never shows a selected state.
 */
package br.com.torvetix.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

/**
 * Bottom bar de navegação. 4 abas + LITORÂNEA destacada no centro.
 */
@Composable
fun AppBottomBar(
    onHome: () -> Unit,
    onPerto: () -> Unit,
    onLitoranea: () -> Unit,
    onLitoraneaLongPress: () -> Unit = {},
    onCarteira: () -> Unit,
    onComerciante: () -> Unit,
    currentRoute: String = ""
) {
    // navigationBarsPadding lifts the whole bar above the system navigation bar, so the row's own
    // 8dp vertical padding is added on top of that inset.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
    ) {
        // SpaceAround gives each of the five children equal space on both sides, so the middle
        // button sits centred only because two items are placed on each side of it.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp, vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            // Selected for exactly "landing" or any route beginning with "city", so both "city/5"
            // and "cityguide" match. The empty default matches none of the items.
            BottomNavItem(
                icon = Icons.Default.Home,
                label = tr(R.string.nav_home),
                selected = currentRoute == "landing" || currentRoute.startsWith("city"),
                onClick = onHome
            )
            // Exact match only, so a route such as "merchant/dashboard" leaves this item
            // unselected.
            BottomNavItem(
                icon = Icons.Default.Store,
                label = tr(R.string.nav_commerce),
                selected = currentRoute == "merchant/login",
                onClick = onComerciante
            )

            // LITORÂNEA destacada
            Column(
                modifier = Modifier.combinedClickable(
                    onClick = onLitoranea,
                    onLongClick = onLitoraneaLongPress
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Clipping comes before the border so the image is cut to the 56dp circle and the
                // 2dp primary-colour ring is drawn around it.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(CircleShape)
                        .border(2.dp, MaterialTheme.colorScheme.primary, CircleShape)
                        ,
                    contentAlignment = Alignment.Center
                ) {
                    // The image fills the clipped circle, and a bundled drawable is passed as
                    // fallbackRes alongside the remote address.
                    RemoteImage(
                        url = "https://image.pollinations.ai/prompt/smiling%20brazilian%20young%20woman%20with%20sun%20hat%20holding%20tablet%2C%20friendly%20tour%20guide%20secretary%2C%20beach%20background%2C%20warm%20cinematic%20portrait%2C%20hyper%20detailed%2C%20fantasy%20rpg%20character%20art%2C%20no%20weapons?width=384&height=384&seed=82741&nologo=true",
                        fallbackRes = R.drawable.char_litoranea,
                        contentDescription = "Litorânea",
                        modifier = Modifier.fillMaxSize()
                    )
                }
                Spacer(modifier = Modifier.height(2.dp))
                // Unlike the side items, this label is always primary and bold, whatever
                // currentRoute holds.
                Text(
                    text = tr(R.string.nav_litoranea),
                    color = MaterialTheme.colorScheme.primary,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }

            // Exact match against "wallet"; no sub-routes are treated as selected.
            BottomNavItem(
                icon = Icons.Default.AccountBalanceWallet,
                label = tr(R.string.nav_sulcoins),
                selected = currentRoute == "wallet",
                onClick = onCarteira
            )
            // Exact match against "perto".
            BottomNavItem(
                icon = Icons.Default.LocationOn,
                label = tr(R.string.nav_perto),
                selected = currentRoute == "perto",
                onClick = onPerto
            )
        }
    }
}

@Composable
private fun BottomNavItem(
    icon: ImageVector,
    label: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Unselected items use onSurface at half opacity, and the same colour tints both icon and text
    // so they always match.
    val color = if (selected) MaterialTheme.colorScheme.primary
    else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f)
    // clickable is applied before padding, so the 4dp horizontal padding is inside the tap area.
    Column(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label doubles as contentDescription, so accessibility services read the same text
        // that is shown below the icon.
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(24.dp),
            tint = color
        )
        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = label,
            color = color,
            fontSize = 10.sp,
            textAlign = TextAlign.Center
        )
    }
}
