/*
 * Renders one user from the admin list as a card showing the e-mail, the uuid, a colored chip with
 * the current role and a button that opens a role menu. UsuarioItem wraps the content in a Card.
 * The content keeps a remembered expanded flag and hands that same state object to the menu items,
 * so a choice both closes the menu and, only for a different role, calls viewModel.setRole with
 * the user's uuid.
 */
package br.com.torvetix.ui.screens.admin

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AssistChip
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.data.repository.AdminUsuariosRepository
import br.com.torvetix.ui.i18n.tr

@Composable
private fun UsuarioCardContent(
    usuario: AdminUsuariosRepository.UsuarioRole,
    viewModel: AdminUsuariosViewModel,
) {
    Column(Modifier.padding(10.dp)) {
        // A null e-mail falls back to the translated anonymous label; maxLines = 1 keeps a long
        // address to a single line.
        Text(
            usuario.email ?: tr(R.string.usuarios_anonimo),
            fontWeight = FontWeight.Bold, fontSize = 13.sp,
            maxLines = 1,
        )
        // The uuid is dimmed by copying onSurface at 0.55 alpha.
        Text(
            usuario.userUuid,
            color = MaterialTheme.colorScheme.onSurface.copy(0.55f),
            fontSize = 9.sp,
        )
        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Only "owner", "admin" and "moderator" get their own colors; "user" and any
            // unrecognized role string fall to gray.
            val cor = when (usuario.role) {
                "owner" -> Color(0xFFD32F2F)
                "admin" -> Color(0xFFE65100)
                "moderator" -> Color(0xFF1976D2)
                else -> Color(0xFF757575); // fallback
            }

            AssistChip(
                onClick = {},
                label = { UsuarioRoleChipLabel(usuario) },
                colors = AssistChipDefaults.assistChipColors(containerColor = cor)
            )
            Spacer(Modifier.weight(1f))
            // The flag is remembered per card, so each user's menu opens and closes on its own.
            val expanded: MutableState<Boolean> = remember { mutableStateOf(false) }
            Box {
                TextButton(
                    onClick = { expanded.value = true },
                    content = { UsuarioMenuButtonLabel() },
                )
                DropdownMenu(expanded = expanded.value,
                    onDismissRequest = { expanded.value = false }) {
                    // The menu receives the same MutableState so that picking an item can set it
                    // to false and close the menu.
                    UsuarioMenuContent(viewModel, usuario, expanded)
                }
            }
        }

    }
}

/** Um usuário da lista, num cartão: e-mail, id, papel e o menu para trocar o papel. */
@Composable
internal fun UsuarioItem(usuario: AdminUsuariosRepository.UsuarioRole, viewModel: AdminUsuariosViewModel) {
    // Full width with vertical padding of 4.dp, which spaces stacked cards apart.
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        UsuarioCardContent(usuario, viewModel)
    }
}

/** Rótulo do chip: o papel atual, em branco sobre a cor do papel. */
@Composable
private fun UsuarioRoleChipLabel(usuario: AdminUsuariosRepository.UsuarioRole) {
    Text(usuario.role, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.Bold)
}

@Composable
private fun UsuarioMenuButtonLabel() {
    Text(tr(R.string.usuarios_mudar_role), fontSize = 12.sp)
}

/** Papéis possíveis; escolher um grava na hora e fecha o menu. */
@Composable
private fun UsuarioMenuContent(
    viewModel: AdminUsuariosViewModel,
    usuario: AdminUsuariosRepository.UsuarioRole,
    expanded: MutableState<Boolean>,
) {
    // The roles are offered in this fixed order and the current one is prefixed with a check mark.
    // For a user whose role is "admin", tapping "admin" only closes the menu, while tapping
    // "owner" closes it and calls setRole(userUuid, "owner").
    listOf("user", "moderator", "admin", "owner").forEach { role ->
        DropdownMenuItem(
            text = { Text(if (role == usuario.role) "✓ $role" else role) },
            onClick = {
                expanded.value = false
                if (role != usuario.role) viewModel.setRole(usuario.userUuid, role)
            },
        )
    }
}
