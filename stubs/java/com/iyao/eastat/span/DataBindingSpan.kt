// Stand-in for EaStat (com.iyao.eastat.span.DataBindingSpan): a span that is itself the data
// bound to its text (an @-mention and the user it names); the text is kept and deleted as one piece.
package com.iyao.eastat.span

interface DataBindingSpan
