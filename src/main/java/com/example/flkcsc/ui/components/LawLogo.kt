/*
 * Draws a square logo on a Compose Canvas: a diagonally graded rounded background, a translucent
 * gold outline, two gold rules framing the bold word LAW, and a small gold cross near the bottom.
 * Background and text colors are picked from the theme background's brightness, using the private
 * luminance helper below. Every position and stroke is a fraction of size, so the drawing scales
 * with it.
 */
package com.example.flkcsc.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * size is in dp and also sets the text size; the default 48 gives 14.4sp text with 0.96sp letter
 * spacing.
 */
@Composable
fun LawLogo(
    modifier: Modifier = Modifier,
    size: Int = 48
) {
    val textMeasurer = rememberTextMeasurer()
    val classicGold = Color(0xFFC8A951)
    val navyBlue = Color(0xFF2B4C7E)
    
    // Check if dark mode is active based on background color
    val background = MaterialTheme.colorScheme.background
    // A background scoring exactly 0.5 counts as dark; pure white scores 1.0 and keeps the light
    // colors with navy text.
    val isDarkMode = background.luminance() <= 0.5f
    val bgColor1 = if (isDarkMode) Color(0xFF1A1A2E) else Color(0xFFF5F0E8)
    val bgColor2 = if (isDarkMode) Color(0xFF252540) else Color(0xFFE8E3DB)
    val textColor = if (isDarkMode) Color(0xFFE8D48B) else navyBlue
    
    // All drawing below uses size for both axes rather than the Canvas bounds, so it assumes a
    // square.
    Canvas(modifier = modifier.size(size.dp)) {
        val width = size.dp.toPx()
        val height = size.dp.toPx()
        // The fill and the outline share this radius so their edges line up.
        val cornerRadius = width * 0.22f

        // Draw premium background rounded square
        val brush = Brush.linearGradient(
            colors = listOf(bgColor1, bgColor2),
            start = Offset(0f, 0f),
            end = Offset(width, height)
        )

        drawRoundRect(
            brush = brush,
            topLeft = Offset(0f, 0f),
            size = Size(width, height),
            cornerRadius = CornerRadius(cornerRadius)
        )

        // Draw subtle border frame
        drawRoundRect(
            color = classicGold.copy(alpha = 0.6f),
            topLeft = Offset(0f, 0f),
            style = androidx.compose.ui.graphics.drawscope.Stroke(width = 2.dp.toPx()),
            cornerRadius = CornerRadius(cornerRadius)
        )

        // Draw top border line
        val lineWidth = width * 0.6f
        // startX works out to 0.2 of the width, centering the rule; at 48dp the rules run from
        // 9.6dp to 38.4dp.
        val startX = (width - lineWidth) / 2f
        drawLine(
            color = classicGold.copy(alpha = 0.8f),
            start = Offset(startX, height * 0.18f),
            end = Offset(startX + lineWidth, height * 0.18f),
            strokeWidth = 1.5.dp.toPx()
        )

        // Draw center text "LAW"
        val textLayoutResult = textMeasurer.measure(
            text = AnnotatedString("LAW"),
            style = TextStyle(
                color = textColor,
                fontSize = (size * 0.3).sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = (size * 0.02).sp
            )
        )

        val textX = (width - textLayoutResult.size.width) / 2f
        // Centers the measured text, then lifts it by 5% of the height (2.4dp at 48dp) so it sits
        // between the rules at 18% and 82%.
        val textY = (height - textLayoutResult.size.height) / 2f - (height * 0.05f)
        drawText(
            textLayoutResult = textLayoutResult,
            topLeft = Offset(textX, textY)
        )

        // Draw bottom border line
        drawLine(
            color = classicGold.copy(alpha = 0.8f),
            start = Offset(startX, height * 0.82f),
            end = Offset(startX + lineWidth, height * 0.82f),
            strokeWidth = 1.5.dp.toPx()
        )

        // Draw small cross symbol at bottom
        val scaleCenterX = width / 2f
        val scaleCenterY = height * 0.87f
        // The horizontal arm reaches 15% of the width on each side of center, while the vertical
        // arm spans 83% to 91% of the height, just below the bottom rule.
        val scaleWidth = width * 0.15f

        drawLine(
            color = classicGold.copy(alpha = 0.5f),
            start = Offset(scaleCenterX, scaleCenterY - (height * 0.04f)),
            end = Offset(scaleCenterX, scaleCenterY + (height * 0.04f)),
            strokeWidth = 1.0.dp.toPx()
        )

        drawLine(
            color = classicGold.copy(alpha = 0.5f),
            start = Offset(scaleCenterX - scaleWidth, scaleCenterY),
            end = Offset(scaleCenterX + scaleWidth, scaleCenterY),
            strokeWidth = 1.0.dp.toPx()
        )
    }
}

// Weighted sum of the raw (non-linearized) color components
private fun Color.luminance(): Float =
    red * 0.2126f + green * 0.7152f + blue * 0.0722f
